/*
 * Runs an ExoPlayer inside a media library session, so the app's controllers and outside browsers
 * such as cars and watches reach one player. onCreate builds the player, with the gain processor
 * on its audio path, then the session, and only then registers the service with Koin. onDestroy
 * undoes those steps in reverse. The inner callback answers the browse tree: the root comes back
 * at once, while children are looked up on the service's main-thread scope. Items from controllers
 * get their stream URI back from their request metadata before they play.
 */
package paige.navic.shared

import android.content.Context
import androidx.core.net.toUri
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.DefaultAudioSink
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.Extractor
import androidx.media3.session.LibraryResult
import androidx.media3.session.MediaLibraryService
import androidx.media3.session.MediaSession
import com.google.common.collect.ImmutableList
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.core.context.loadKoinModules
import org.koin.core.context.unloadKoinModules
import org.koin.dsl.module
import paige.navic.data.api.SubsonicApi
import paige.navic.data.database.CacheDatabase
import paige.navic.domain.models.DomainAlbum
import paige.navic.domain.models.DomainArtist
import paige.navic.domain.models.DomainPlaylist
import paige.navic.domain.models.DomainRadio
import paige.navic.domain.models.DomainSong
import paige.navic.exoplayer.AudioGainProcessor

/**
 * The player: ExoPlayer behind a media library session, which serves the app's MediaController and
 * the browse tree that cars and watches read from the cache.
 */
@UnstableApi
class PlaybackService : MediaLibraryService() {
	/**
	 * Injected lazily, so the service's Koin graph must already be running when these are first
	 * read in onCreate or in a browse call.
	 */
	private val api: SubsonicApi by inject()
	private val cacheDatabase: CacheDatabase by inject()
	private val audioGainProcessor: AudioGainProcessor by inject()
	/**
	 * Runs on the main thread, and the SupervisorJob keeps one failed browse lookup from
	 * cancelling the rest. It is cancelled in onDestroy.
	 */
	private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
	/**
	 * Binds this running service as a single PlaybackServiceHolder. The module is loaded only once
	 * the session exists and is unloaded first in onDestroy.
	 */
	private val holderModule = module { single { PlaybackServiceHolder(this@PlaybackService) } }
	/**
	 * Null before onCreate and after onDestroy. onGetSession hands out exactly this value.
	 */
	private var session: MediaLibrarySession? = null

	/**
	 * These read the DAO from cacheDatabase on each access, so they follow the injected database
	 * and hold no state of their own.
	 */
	val albumDao get() = cacheDatabase.albumDao()
	val artistDao get() = cacheDatabase.artistDao()
	val playlistDao get() = cacheDatabase.playlistDao()
	val radioDao get() = cacheDatabase.radioDao()
	val songDao get() = cacheDatabase.songDao()

	/**
	 * The steps run in order: audio sink, then player, then session, then the Koin module.
	 * Anything that resolves the holder therefore finds a session already built.
	 */
	override fun onCreate() {
		super.onCreate()
		// Overrides only the sink. The sink is built from the context with audioGainProcessor as
		// its added processor, so all decoded audio passes through it.
		val renderers = object : DefaultRenderersFactory(this) {
			override fun buildAudioSink(context: Context, enableFloatOutput: Boolean, enableAudioTrackPlaybackParams: Boolean): AudioSink =
				DefaultAudioSink.Builder(context).setAudioProcessors(arrayOf(audioGainProcessor)).build()
		}
		// Media sources use the service's own extractor set. Passing true with the audio
		// attributes lets ExoPlayer handle audio focus, and the noisy flag pauses playback when
		// output is unplugged.
		val player = ExoPlayer.Builder(this, renderers)
			.setMediaSourceFactory(DefaultMediaSourceFactory(this, PlaybackServiceExtractorsFactory()))
			.setAudioAttributes(AudioAttributes.Builder().setUsage(C.USAGE_MEDIA).setContentType(C.AUDIO_CONTENT_TYPE_MUSIC).build(), true)
			.setHandleAudioBecomingNoisy(true)
			.build()
		// The callback is an inner class, so it reaches api and scope for the browse tree.
		session = MediaLibrarySession.Builder(this, player, LibrarySessionCallback()).build()
		loadKoinModules(holderModule)
	}

	/**
	 * Every controller gets the same session, with no check on who is asking.
	 */
	override fun onGetSession(controllerInfo: MediaSession.ControllerInfo): MediaLibrarySession? = session

	/**
	 * Unloading the module first stops new lookups of the holder while the player is being torn
	 * down. The player is released before the session that wraps it.
	 */
	override fun onDestroy() {
		unloadKoinModules(holderModule)
		session?.run {
			player.release()
			release()
		}
		session = null
		// Cancelling the scope stops any browse lookup still in flight.
		scope.cancel()
		super.onDestroy()
	}

	/**
	 * Builds the browse tree. Folder ids start with "navic_", radio ids with "radio_", and song
	 * ids are the bare song id.
	 */
	inner class LibrarySessionCallback : MediaLibrarySession.Callback {
		/**
		 * The root is a single browsable folder with id ROOT, and it echoes back the caller's
		 * params.
		 */
		override fun onGetLibraryRoot(
			session: MediaLibrarySession,
			browser: MediaSession.ControllerInfo,
			params: LibraryParams?,
		): ListenableFuture<LibraryResult<MediaItem>> =
			Futures.immediateFuture(LibraryResult.ofItem(folder(ROOT, "Navic"), params))

		/**
		 * Page and pageSize are not passed on, so browseChildren decides what to return for each
		 * parentId.
		 */
		override fun onGetChildren(
			session: MediaLibrarySession,
			browser: MediaSession.ControllerInfo,
			parentId: String,
			page: Int,
			pageSize: Int,
			params: LibraryParams?,
		): ListenableFuture<LibraryResult<ImmutableList<MediaItem>>> {
			// The future is returned at once and completed later on the main thread once the
			// lookup finishes.
			val result = SettableFuture.create<LibraryResult<ImmutableList<MediaItem>>>()
			scope.launch { result.set(browseChildren(this@PlaybackService, parentId, params)) }
			return result
		}

		/** Items from a controller arrive without their URI; it travels in the request metadata. */
		override fun onAddMediaItems(
			mediaSession: MediaSession,
			controller: MediaSession.ControllerInfo,
			mediaItems: MutableList<MediaItem>,
		): ListenableFuture<MutableList<MediaItem>> = Futures.immediateFuture(
			mediaItems.map { item -> item.requestMetadata.mediaUri?.let { item.buildUpon().setUri(it).build() } ?: item }.toMutableList()
		)

		/**
		 * The five top-level folders, each with a fixed "navic_" id.
		 */
		fun rootChildren(): List<MediaItem> = listOf(
			folder("navic_albums", "Albums"),
			folder("navic_artists", "Artists"),
			folder("navic_playlists", "Playlists"),
			folder("navic_radios", "Radio"),
			folder("navic_shuffle", "Shuffle"),
		)

		/**
		 * For album id "42" the folder id becomes "navic_album_42". A null name gives an empty
		 * title, and the artist is shown as the subtitle.
		 */
		fun toBrowsableAlbumItem(album: DomainAlbum) = folder("navic_album_${album.id}", album.name.orEmpty(), album.artist)

		fun toBrowsableArtistItem(artist: DomainArtist) = folder("navic_artist_${artist.id}", artist.name)

		fun toBrowsablePlaylistItem(playlist: DomainPlaylist) = folder("navic_playlist_${playlist.id}", playlist.name)

		/**
		 * The stream URI goes only into the request metadata. onAddMediaItems copies it onto the
		 * item when a controller queues it.
		 */
		fun toPlayableRadioItem(radio: DomainRadio): MediaItem = MediaItem.Builder()
			.setMediaId("radio_${radio.id}")
			.setRequestMetadata(MediaItem.RequestMetadata.Builder().setMediaUri(radio.streamUrl.toUri()).build())
			.setMediaMetadata(MediaMetadata.Builder().setTitle(radio.name).setIsBrowsable(false).setIsPlayable(true).build())
			.build()

		/**
		 * The item is marked playable and not browsable. Its URI comes from api.streamUrl for the
		 * song id and is carried in the request metadata, like the radio item's.
		 */
		fun toBrowsableSongItem(song: DomainSong): MediaItem = MediaItem.Builder()
			.setMediaId(song.id)
			.setRequestMetadata(MediaItem.RequestMetadata.Builder().setMediaUri(api.streamUrl(song.id).toUri()).build())
			.setMediaMetadata(
				MediaMetadata.Builder()
					.setTitle(song.title)
					.setArtist(song.artist)
					.setAlbumTitle(song.album)
					.setIsBrowsable(false)
					.setIsPlayable(true)
					.build()
			)
			.build()

		/**
		 * Folders carry no URI. They are browsable and not playable, so controllers open them
		 * instead of queueing them.
		 */
		private fun folder(id: String, title: String, subtitle: String? = null): MediaItem = MediaItem.Builder()
			.setMediaId(id)
			.setMediaMetadata(
				MediaMetadata.Builder()
					.setTitle(title)
					.setSubtitle(subtitle)
					.setIsBrowsable(true)
					.setIsPlayable(false)
					.build()
			)
			.build()
	}

	companion object {
		/**
		 * Id of the root folder that onGetLibraryRoot returns.
		 */
		const val ROOT = "navic_root"

		/** The containers the player reads; MP3 without a seek table still seeks, at its bit rate. */
		fun buildExtractors(): Array<Extractor> =
			DefaultExtractorsFactory().setConstantBitrateSeekingEnabled(true).createExtractors()
	}
}

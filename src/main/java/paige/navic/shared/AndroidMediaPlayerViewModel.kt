/*
 * Drives playback through a Media3 MediaController that connects to the playback service on first
 * use. Every public action goes through withController, which runs actions one at a time on the
 * main thread once the controller is ready, and logs failures instead of throwing. mediaItems
 * turns songs into media items, choosing a downloaded file or a stream URL and recording each song
 * by id; the player listener maps the controller's items back through those maps to rebuild
 * uiState after each batch of events.
 */
package paige.navic.shared

import android.app.Application
import android.content.ComponentName
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import paige.navic.data.api.SubsonicApi
import paige.navic.data.database.CacheDatabase
import paige.navic.data.database.DownloadDatabase
import paige.navic.data.database.entities.DownloadStatus
import paige.navic.data.database.mappers.toDomainModel
import paige.navic.data.database.mappers.toEntity
import paige.navic.domain.manager.AudioGainManager
import paige.navic.domain.manager.ConnectivityManager
import paige.navic.domain.manager.LogManager
import paige.navic.domain.manager.LoginManager
import paige.navic.domain.manager.PreferenceManager
import paige.navic.domain.manager.StorageManager
import paige.navic.domain.models.DomainAlbum
import paige.navic.domain.models.DomainPlaylist
import paige.navic.domain.models.DomainRadio
import paige.navic.domain.models.DomainSong
import paige.navic.ui.core.LoginUiState
import paige.navic.ui.core.PlayerUiState
import java.util.concurrent.ConcurrentHashMap

/**
 * Plays through a MediaController connected to [PlaybackService]. Downloaded songs play from their
 * files; while offline, songs that are not downloaded are left out of the queue.
 */
class AndroidMediaPlayerViewModel(
	private val api: SubsonicApi,
	private val cacheDatabase: CacheDatabase,
	private val downloadDatabase: DownloadDatabase,
	private val storageManager: StorageManager,
	private val connectivityManager: ConnectivityManager,
	private val loginManager: LoginManager,
	private val application: Application,
	private val preferenceManager: PreferenceManager,
	private val audioGainManager: AudioGainManager,
	private val logManager: LogManager,
) : MediaPlayerViewModel {
	/**
	 * Everything runs on the main thread, where the controller is built and must then be used.
	 */
	private val scope = MainScope()
	private val mutex = Mutex()
	/**
	 * Media id to song, filled by mediaItems and never pruned here; the listener can show only
	 * items found in it.
	 */
	private val songs = ConcurrentHashMap<String, DomainSong>()
	/**
	 * Keyed by RADIO_PREFIX plus the radio id, the same id its media item carries.
	 */
	private val radios = ConcurrentHashMap<String, DomainRadio>()
	private val _uiState = MutableStateFlow(PlayerUiState())
	override val uiState: StateFlow<PlayerUiState> = _uiState.asStateFlow()

	/** Connected on first use, so the service starts only when something is played. */
	private val controller: Deferred<MediaController> by lazy {
		val deferred = CompletableDeferred<MediaController>()
		val token = SessionToken(application, ComponentName(application, PlaybackService::class.java))
		val future = MediaController.Builder(application, token).buildAsync()
		// The listener is attached before the deferred completes, so no queued action runs without
		// it; a failed connection fails the deferred, and since the lazy value is kept, every
		// later await rethrows it.
		future.addListener({
			runCatching { future.get() }
				.onSuccess { it.addListener(listener); deferred.complete(it) }
				.onFailure { deferred.completeExceptionally(it) }
		}, ContextCompat.getMainExecutor(application))
		deferred
	}

	private val listener = object : Player.Listener {
		override fun onEvents(player: Player, events: Player.Events) {
			val current = player.currentMediaItem?.mediaId
			// Rebuilt whole on each batch of events; items missing from songs, such as a radio
			// stream, stay out of queue and currentSong, so a playing radio gives an empty queue
			// with currentRadio set.
			_uiState.value = PlayerUiState(
				queue = (0 until player.mediaItemCount).mapNotNull { songs[player.getMediaItemAt(it).mediaId] },
				currentSong = current?.let { songs[it] },
				currentRadio = current?.let { radios[it] },
				isPlaying = player.isPlaying,
			)
			if (events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION)) {
				// Gain changes only on a move to another item; a song with no ReplayGain gets 0
				// dB, a factor of 1, and -6 dB gives about 0.5.
				audioGainManager.setGain(current?.let { songs[it]?.replayGain } ?: 0f)
			}
		}

		override fun onPlayerError(error: PlaybackException) {
			logManager.e("MediaPlayer", "playback failed", error)
		}
	}

	init {
		// Another user's session keeps nothing of the last one's queue.
		scope.launch {
			// Any state other than Success, including Loading during a new login, clears the
			// items, but only while the current queue is not null.
			loginManager.loginState.collect { state ->
				if (state !is LoginUiState.Success && _uiState.value.queue != null) withController { clearMediaItems() }
			}
		}
	}

	/**
	 * Returns at once; the action runs later in order, and connection, network or database
	 * failures inside it end up in the log.
	 */
	private fun withController(action: suspend MediaController.() -> Unit) {
		scope.launch {
			try {
				// One action at a time, so actions that load songs keep the order they were asked in.
				mutex.withLock { controller.await().action() }
			} catch (e: Exception) {
				logManager.e("MediaPlayer", "player unavailable", e)
			}
		}
	}

	override fun playNow(song: DomainSong) = withController {
		setMediaItems(mediaItems(listOf(song)))
		prepare()
		play()
	}

	/**
	 * Single-song calls go through the list versions, so they share their offline filtering.
	 */
	override fun playNextSingle(song: DomainSong) = playNext(listOf(song))
	override fun addToQueueSingle(song: DomainSong) = addToQueue(listOf(song))
	override fun playNext(album: DomainAlbum) = withController { insertNext(mediaItems(albumSongs(album))) }
	override fun addToQueue(album: DomainAlbum) = withController { append(mediaItems(albumSongs(album))) }
	override fun playNext(playlist: DomainPlaylist) = withController { insertNext(mediaItems(playlistSongs(playlist))) }
	override fun addToQueue(playlist: DomainPlaylist) = withController { append(mediaItems(playlistSongs(playlist))) }

	override fun playRadio(radio: DomainRadio) = withController {
		// Stored before the item is set so the listener's first events can find the radio.
		radios[RADIO_PREFIX + radio.id] = radio
		val uri = radio.streamUrl.toUri()
		setMediaItem(
			MediaItem.Builder()
				.setMediaId(RADIO_PREFIX + radio.id)
				.setUri(uri)
				.setRequestMetadata(MediaItem.RequestMetadata.Builder().setMediaUri(uri).build())
				.setMediaMetadata(MediaMetadata.Builder().setTitle(radio.name).setIsPlayable(true).build())
				.build()
		)
		prepare()
		play()
	}

	private fun playNext(list: List<DomainSong>) = withController { insertNext(mediaItems(list)) }
	private fun addToQueue(list: List<DomainSong>) = withController { append(mediaItems(list)) }

	private fun MediaController.insertNext(items: List<MediaItem>) {
		// An empty queue takes the items at 0; otherwise they go right after the current one, so
		// with current index 2 they start at 3.
		addMediaItems(if (mediaItemCount == 0) 0 else currentMediaItemIndex + 1, items)
		startIfIdle()
	}

	private fun MediaController.append(items: List<MediaItem>) {
		addMediaItems(items)
		startIfIdle()
	}

	private fun MediaController.startIfIdle() {
		// Only an idle player is prepared, which leaves a playing queue undisturbed; playback is
		// not started here.
		if (playbackState == Player.STATE_IDLE) prepare()
	}

	/**
	 * Falls back in order: songs carried by the album, cached songs sorted by disc then track with
	 * nulls first, then the server's album.
	 */
	private suspend fun albumSongs(album: DomainAlbum): List<DomainSong> = album.songs.ifEmpty {
		cacheDatabase.songDao().getSongsByAlbumId(album.id).map { it.toDomainModel() }
			.sortedWith(compareBy({ it.discNumber }, { it.trackNumber }))
			.ifEmpty { api.getAlbum(album.id).song.map { it.toEntity().toDomainModel() } }
	}

	private suspend fun playlistSongs(playlist: DomainPlaylist): List<DomainSong> = playlist.songs.ifEmpty {
		// Cached playlist songs keep their stored order; the server is asked only when the cache
		// has none.
		cacheDatabase.playlistDao().getPlaylistById(playlist.id)?.toDomainModel()?.songs.orEmpty()
			.ifEmpty { api.getPlaylist(playlist.id).entry.map { it.toEntity().toDomainModel() } }
	}

	private suspend fun mediaItems(list: List<DomainSong>): List<MediaItem> {
		val online = connectivityManager.isOnlineNow()
		return list.mapNotNull { song ->
			val file = downloadDatabase.downloadDao().getDownloadById(song.id)
				?.takeIf { it.status == DownloadStatus.DOWNLOADED }
				?.let { storageManager.downloadFile(song.id) }
				?.takeIf { it.exists() }
			// A finished download plays from its file even online, and connectivity is read once
			// per list; offline, other songs are dropped, so three songs with one downloaded give
			// one item.
			val uri = file?.toUri() ?: if (online) api.streamUrl(song.id, preferenceManager.streamingQuality).toUri() else return@mapNotNull null
			songs[song.id] = song
			MediaItem.Builder()
				.setMediaId(song.id)
				.setUri(uri)
				.setRequestMetadata(MediaItem.RequestMetadata.Builder().setMediaUri(uri).build())
				.setMediaMetadata(
					MediaMetadata.Builder()
						.setTitle(song.title)
						.setArtist(song.artist)
						.setAlbumTitle(song.album)
						.setIsPlayable(true)
						.build()
				)
				.build()
		}
	}

	private companion object {
		const val RADIO_PREFIX = "radio_"
	}
}

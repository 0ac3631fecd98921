/*
 * Serves library lists to the UI and keeps the Room cache filled. Each list call checks
 * connectivity at that moment and reads either the server or the cache. sync() replays the queued
 * actions, fetches the whole library, and swaps the cache contents in one write transaction while
 * reporting progress through syncState. Star and rating changes go straight to the server when
 * online, and otherwise are queued for the next sync.
 */
package paige.navic.data.repository

import androidx.room3.withWriteTransaction
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import navic.composeapp.generated.resources.Res
import navic.composeapp.generated.resources.info_sync_failed
import navic.composeapp.generated.resources.info_sync_idle
import navic.composeapp.generated.resources.info_syncing
import org.jetbrains.compose.resources.StringResource
import paige.navic.data.api.SubsonicApi
import paige.navic.data.database.CacheDatabase
import paige.navic.data.database.entities.PendingActionEntity
import paige.navic.data.database.entities.PendingActionType
import paige.navic.data.database.entities.PlaylistSongEntity
import paige.navic.data.database.entities.StarredItemType
import paige.navic.data.database.mappers.toDomainModel
import paige.navic.data.database.mappers.toEntity
import paige.navic.domain.models.DomainAlbum
import paige.navic.domain.models.DomainAlbumListType
import paige.navic.domain.models.DomainArtist
import paige.navic.domain.models.DomainGenre
import paige.navic.domain.models.DomainPlaylist
import paige.navic.domain.models.DomainRadio
import paige.navic.domain.models.DomainSong
import paige.navic.domain.models.DomainSongListType
import paige.navic.domain.manager.ConnectivityManager
import paige.navic.domain.manager.PreferenceManager

/**
 * The progress runs from 0 to 1, and the message is a string resource that the UI shows for the
 * current phase.
 */
data class SyncState(
	val isSyncing: Boolean = false,
	val progress: Float = 0f,
	val message: StringResource = Res.string.info_sync_idle,
)

/**
 * The offline copy of the library: a full sync fills the cache from the server, and stars and
 * ratings made while offline wait as pending actions until the next sync sends them.
 */
class LibraryRepository(
	private val api: SubsonicApi,
	private val db: CacheDatabase,
	private val connectivity: ConnectivityManager,
	private val prefs: PreferenceManager,
) {
	private val _syncState = MutableStateFlow(SyncState())
	val syncState: StateFlow<SyncState> = _syncState.asStateFlow()

	/**
	 * Re-emits when an action is queued offline or deleted after sending.
	 */
	val pendingActionCount = db.pendingActionDao().getCount()

	suspend fun sync() {
		// A call made while a sync is running returns at once, without waiting for that sync.
		if (_syncState.value.isSyncing) return
		_syncState.value = SyncState(isSyncing = true, message = Res.string.info_syncing)
		try {
			// Runs first, so the fetched library already reflects offline changes. A failing send
			// aborts the sync before any fetch, and that action stays queued.
			sendPendingActions()
			// Each artist is fetched again on its own to get its album list. Progress is 0.1 once
			// every artist is in.
			val artists = api.getArtists().map { api.getArtist(it.id) }
			_syncState.value = _syncState.value.copy(progress = 0.1f)
			// distinct() fetches an album shared by several artists only once.
			val albumIds = artists.flatMap { it.album }.map { it.id }.distinct()
			val albums = albumIds.mapIndexed { i, id ->
				_syncState.value = _syncState.value.copy(progress = 0.1f + 0.7f * i / albumIds.size)
				api.getAlbum(id)
			}
			val playlists = api.getPlaylists().map { api.getPlaylist(it.id) }
			val radios = api.getInternetRadioStations()
			val genres = api.getGenres()
			// Clearing and refilling in one transaction means a failure leaves the previous cache
			// intact.
			db.withWriteTransaction {
				clearLibrary()
				db.artistDao().insertAll(artists.map { it.toEntity() })
				db.albumDao().insertAll(albums.map { it.toEntity() })
				// Album songs and playlist songs share one insert. A song found in both is written
				// twice, and REPLACE keeps the later, playlist copy.
				db.songDao().insertAll((albums.flatMap { it.song } + playlists.flatMap { it.entry }).map { it.toEntity() })
				db.playlistDao().insertAll(playlists.map { it.toEntity() })
				// The position is the song's index in the playlist, so a song listed twice gets
				// two rows.
				db.playlistDao().insertSongs(playlists.flatMap { playlist ->
					playlist.entry.mapIndexed { i, song -> PlaylistSongEntity(playlist.id, i, song.id) }
				})
				db.radioDao().insertAll(radios.map { it.toEntity() })
				db.genreDao().insertAll(genres.map { it.toEntity() })
			}
			// Recorded only after the write succeeds.
			prefs.lastFullSyncTime = System.currentTimeMillis()
			_syncState.value = SyncState()
		} catch (e: Exception) {
			// Clears isSyncing and shows the failure, then rethrows, so the caller still has to
			// handle the exception.
			_syncState.value = SyncState(message = Res.string.info_sync_failed)
			throw e
		}
	}

	/**
	 * A getter, so every list call checks connectivity afresh, and two calls in a row can use
	 * different sources.
	 */
	private val online get() = connectivity.isOnlineNow()

	// The lists below come from the server while online and from the cache otherwise.

	suspend fun albums(type: DomainAlbumListType): List<DomainAlbum> =
		if (online) api.getAlbumList2(type.apiName).map { it.toEntity().toDomainModel() }
		else db.albumDao().getAllAlbumsList().map { it.toDomainModel() }.let { albums ->
			when (type) {
				// The created dates are ISO 8601 strings, so sorting them as text gives newest
				// first. Recent and Newest share this order offline.
				DomainAlbumListType.Recent, DomainAlbumListType.Newest -> albums.sortedByDescending { it.created }
				DomainAlbumListType.AlphabeticalByName -> albums.sortedBy { it.name?.lowercase() }
				DomainAlbumListType.AlphabeticalByArtist -> albums.sortedBy { it.artist?.lowercase() }
				DomainAlbumListType.Starred -> albums.filter { it.starred }
				DomainAlbumListType.Random -> albums.shuffled()
				// AlbumEntity holds no play counts, so Frequent keeps the table's order.
				DomainAlbumListType.Frequent -> albums
			}
		}

	/**
	 * Only the offline list is sorted here, by name. The online list keeps the server's order.
	 */
	suspend fun artists(): List<DomainArtist> =
		if (online) api.getArtists().map { it.toEntity().toDomainModel() }
		else db.artistDao().getArtistsAlphabeticalByName().map { it.toDomainModel() }

	/** An artist's albums, each with its songs. */
	suspend fun artistAlbums(artistId: String): List<DomainAlbum> =
		if (online) api.getArtist(artistId).album.map { album ->
			api.getAlbum(album.id).let { full -> full.toEntity().toDomainModel().copy(songs = full.song.map { it.toEntity().toDomainModel() }) }
		}
		else db.albumDao().getAlbumsByArtist(artistId).first().map { album ->
			album.toDomainModel().copy(songs = db.songDao().getSongsByAlbumId(album.id).map { it.toDomainModel() })
		}

	suspend fun playlists(): List<DomainPlaylist> =
		if (online) api.getPlaylists().map { it.toEntity().toDomainModel() }
		else db.playlistDao().getAllPlaylistsByName().map { it.toDomainModel() }

	suspend fun genres(): List<DomainGenre> =
		if (online) api.getGenres().map { it.toEntity().toDomainModel() }
		else db.genreDao().getGenres().map { it.toDomainModel() }

	suspend fun radios(): List<DomainRadio> =
		if (online) api.getInternetRadioStations().map { it.toEntity().toDomainModel() }
		else db.radioDao().getRadios().map { it.toDomainModel() }

	suspend fun songs(type: DomainSongListType): List<DomainSong> = when (type) {
		// Both paths ask for at most 500 songs.
		DomainSongListType.Random ->
			if (online) api.getRandomSongs().map { it.toEntity().toDomainModel() }
			else db.songDao().getRandomSongs(500).map { it.toDomainModel() }
		DomainSongListType.Starred ->
			if (online) api.getStarredSongs().map { it.toEntity().toDomainModel() }
			else db.songDao().getStarredSongs().map { it.toDomainModel() }
	}

	/** Empties every cached table but the pending actions and downloads. */
	suspend fun clearLibrary() {
		db.artistDao().clear()
		db.albumDao().clear()
		db.songDao().clear()
		// Playlists and their song rows are cleared separately, because deleting one table does
		// not empty the other.
		db.playlistDao().clear()
		db.playlistDao().clearSongs()
		db.radioDao().clear()
		db.genreDao().clear()
	}

	/** Stars or unstars an item now, or at the next sync while offline. */
	suspend fun setStarred(id: String, type: StarredItemType, starred: Boolean) {
		// The action is built first, so the same object is either sent or queued.
		val action = PendingActionEntity(
			action = if (starred) PendingActionType.STAR else PendingActionType.UNSTAR, itemId = id, itemType = type
		)
		// If the online send throws, nothing is queued and the local flag below is not updated.
		if (connectivity.isOnlineNow()) send(action) else db.pendingActionDao().insert(action)
		// Only songs have their cached flag changed here. Albums and artists keep their old flag
		// until the next sync.
		if (type == StarredItemType.SONG) db.songDao().setStarred(id, starred)
	}

	/** Rates a song (0 removes the rating) now, or at the next sync while offline. */
	suspend fun setRating(songId: String, rating: Int) {
		val action = PendingActionEntity(action = PendingActionType.RATE, itemId = songId, itemType = StarredItemType.SONG, rating = rating)
		// The cached userRating is not changed here, so it stays stale until the next sync.
		if (connectivity.isOnlineNow()) send(action) else db.pendingActionDao().insert(action)
	}

	private suspend fun sendPendingActions() {
		for (action in db.pendingActionDao().getAll()) {
			send(action)
			// Each action is deleted right after its send succeeds. A failure partway leaves that
			// action and the later ones queued, and none that were already sent.
			db.pendingActionDao().delete(action.id)
		}
	}

	private suspend fun send(action: PendingActionEntity) {
		// Only the id matching the item type is non-null. The two null ones are dropped from the
		// URL by the builder.
		val id = action.itemId.takeIf { action.itemType == StarredItemType.SONG }
		val albumId = action.itemId.takeIf { action.itemType == StarredItemType.ALBUM }
		val artistId = action.itemId.takeIf { action.itemType == StarredItemType.ARTIST }
		when (action.action) {
			PendingActionType.STAR -> api.star(id, albumId, artistId)
			PendingActionType.UNSTAR -> api.unstar(id, albumId, artistId)
			// Ratings always use itemId as a song id, whatever the item type.
			PendingActionType.RATE -> api.setRating(action.itemId, action.rating)
		}
	}
}

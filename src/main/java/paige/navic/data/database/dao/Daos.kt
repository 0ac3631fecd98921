/*
 * Room DAOs over the cache tables. Each library table gets a bulk insert with REPLACE, one or more
 * sorted reads, and a clear that empties it. The pending-action and download DAOs add updates and
 * deletes by key. Queries that return Flow re-emit when their table changes, and the others are
 * one-shot suspend calls.
 */
package paige.navic.data.database.dao

import androidx.room3.Dao
import androidx.room3.Insert
import androidx.room3.OnConflictStrategy
import androidx.room3.Query
import kotlinx.coroutines.flow.Flow
import paige.navic.data.database.entities.AlbumEntity
import paige.navic.data.database.entities.ArtistEntity
import paige.navic.data.database.entities.DownloadEntity
import paige.navic.data.database.entities.DownloadStatus
import paige.navic.data.database.entities.GenreEntity
import paige.navic.data.database.entities.PendingActionEntity
import paige.navic.data.database.entities.PlaylistEntity
import paige.navic.data.database.entities.PlaylistSongEntity
import paige.navic.data.database.entities.PlaylistWithSongs
import paige.navic.data.database.entities.RadioEntity
import paige.navic.data.database.entities.SongEntity

// Every @Insert names its entity: KSP2 here cannot read the annotation's default.
@Dao
interface ArtistDao {
	/**
	 * REPLACE deletes the row with the same primary key and inserts the new one, so a re-sync
	 * overwrites rather than fails.
	 */
	@Insert(entity = ArtistEntity::class, onConflict = OnConflictStrategy.REPLACE)
	suspend fun insertAll(artists: List<ArtistEntity>)

	/**
	 * NOCASE folds only ASCII case, so "beta" sorts before "Gamma".
	 */
	@Query("SELECT * FROM ArtistEntity ORDER BY name COLLATE NOCASE")
	suspend fun getArtistsAlphabeticalByName(): List<ArtistEntity>

	@Query("DELETE FROM ArtistEntity")
	suspend fun clear()
}

@Dao
interface AlbumDao {
	@Insert(entity = AlbumEntity::class, onConflict = OnConflictStrategy.REPLACE)
	suspend fun insertAll(albums: List<AlbumEntity>)

	@Query("SELECT * FROM AlbumEntity")
	suspend fun getAllAlbumsList(): List<AlbumEntity>

	/**
	 * Offline callers take first() of this Flow as a snapshot. In this ascending order SQLite puts
	 * albums with a NULL year first.
	 */
	@Query("SELECT * FROM AlbumEntity WHERE artistId = :artistId ORDER BY year, name")
	fun getAlbumsByArtist(artistId: String): Flow<List<AlbumEntity>>

	@Query("DELETE FROM AlbumEntity")
	suspend fun clear()
}

@Dao
interface SongDao {
	@Insert(entity = SongEntity::class, onConflict = OnConflictStrategy.REPLACE)
	suspend fun insertAll(songs: List<SongEntity>)

	@Query("SELECT * FROM SongEntity WHERE albumId = :albumId")
	suspend fun getSongsByAlbumId(albumId: String): List<SongEntity>

	/**
	 * RANDOM() reorders the whole table on every call, and LIMIT then keeps at most `limit` rows.
	 */
	@Query("SELECT * FROM SongEntity ORDER BY RANDOM() LIMIT :limit")
	suspend fun getRandomSongs(limit: Int): List<SongEntity>

	/**
	 * Songs come out grouped by album, in disc and track order.
	 */
	@Query("SELECT id FROM SongEntity ORDER BY albumId, discNumber, trackNumber")
	suspend fun getAllSongIds(): List<String>

	/**
	 * The Boolean is stored as 0 or 1, so the bare column acts as the condition.
	 */
	@Query("SELECT * FROM SongEntity WHERE starred ORDER BY title COLLATE NOCASE")
	suspend fun getStarredSongs(): List<SongEntity>

	/**
	 * An id that is not cached changes no row, and no error is raised.
	 */
	@Query("UPDATE SongEntity SET starred = :starred WHERE id = :id")
	suspend fun setStarred(id: String, starred: Boolean)

	@Query("DELETE FROM SongEntity")
	suspend fun clear()
}

/**
 * An abstract class rather than an interface, so getPlaylistById can combine two queries in one
 * call.
 */
@Dao
abstract class PlaylistDao {
	@Insert(entity = PlaylistEntity::class, onConflict = OnConflictStrategy.REPLACE)
	abstract suspend fun insertAll(playlists: List<PlaylistEntity>)

	@Insert(entity = PlaylistSongEntity::class, onConflict = OnConflictStrategy.REPLACE)
	abstract suspend fun insertSongs(songs: List<PlaylistSongEntity>)

	@Query("SELECT * FROM PlaylistEntity ORDER BY name COLLATE NOCASE")
	abstract suspend fun getAllPlaylistsByName(): List<PlaylistEntity>

	/**
	 * Returns null when no cached playlist has this id.
	 */
	@Query("SELECT * FROM PlaylistEntity WHERE id = :id")
	abstract suspend fun getPlaylist(id: String): PlaylistEntity?

	@Query("SELECT s.* FROM SongEntity s JOIN PlaylistSongEntity p ON p.songId = s.id WHERE p.playlistId = :id ORDER BY p.position")
	abstract suspend fun getPlaylistSongs(id: String): List<SongEntity>

	/** The playlist with its songs in playlist order, or null when it is not cached. */
	open suspend fun getPlaylistById(id: String): PlaylistWithSongs? =
		getPlaylist(id)?.let { PlaylistWithSongs(it, getPlaylistSongs(id)) }

	/**
	 * Leaves the PlaylistSongEntity rows in place, so clearSongs must run with it, as clearLibrary
	 * does.
	 */
	@Query("DELETE FROM PlaylistEntity")
	abstract suspend fun clear()

	@Query("DELETE FROM PlaylistSongEntity")
	abstract suspend fun clearSongs()
}

@Dao
interface RadioDao {
	@Insert(entity = RadioEntity::class, onConflict = OnConflictStrategy.REPLACE)
	suspend fun insertAll(radios: List<RadioEntity>)

	@Query("SELECT * FROM RadioEntity ORDER BY name COLLATE NOCASE")
	suspend fun getRadios(): List<RadioEntity>

	@Query("DELETE FROM RadioEntity")
	suspend fun clear()
}

@Dao
interface GenreDao {
	@Insert(entity = GenreEntity::class, onConflict = OnConflictStrategy.REPLACE)
	suspend fun insertAll(genres: List<GenreEntity>)

	@Query("SELECT * FROM GenreEntity ORDER BY name COLLATE NOCASE")
	suspend fun getGenres(): List<GenreEntity>

	@Query("DELETE FROM GenreEntity")
	suspend fun clear()
}

@Dao
interface PendingActionDao {
	/**
	 * No conflict strategy is set. The id of 0 lets Room assign a new one for each action.
	 */
	@Insert(entity = PendingActionEntity::class)
	suspend fun insert(action: PendingActionEntity)

	/**
	 * Sync sends the actions in id order, one at a time.
	 */
	@Query("SELECT * FROM PendingActionEntity ORDER BY id")
	suspend fun getAll(): List<PendingActionEntity>

	/**
	 * Re-emits whenever an action is queued or deleted.
	 */
	@Query("SELECT COUNT(*) FROM PendingActionEntity")
	fun getCount(): Flow<Int>

	@Query("DELETE FROM PendingActionEntity WHERE id = :id")
	suspend fun delete(id: Long)

	@Query("DELETE FROM PendingActionEntity")
	suspend fun clear()
}

@Dao
interface DownloadDao {
	@Insert(entity = DownloadEntity::class, onConflict = OnConflictStrategy.REPLACE)
	suspend fun insertDownload(entity: DownloadEntity)

	/**
	 * A song with no download row is left unchanged, because this only updates existing rows.
	 */
	@Query("UPDATE DownloadEntity SET status = :status, progress = :progress WHERE songId = :songId")
	suspend fun updateProgress(songId: String, status: DownloadStatus, progress: Float)

	@Query("DELETE FROM DownloadEntity WHERE songId = :songId")
	suspend fun deleteDownload(songId: String)

	@Query("DELETE FROM DownloadEntity")
	suspend fun clearAllDownloads()

	/**
	 * The Flow form is for observers, and getAllDownloadsList below gives a one-time snapshot.
	 */
	@Query("SELECT * FROM DownloadEntity")
	fun getAllDownloads(): Flow<List<DownloadEntity>>

	@Query("SELECT * FROM DownloadEntity")
	suspend fun getAllDownloadsList(): List<DownloadEntity>

	@Query("SELECT * FROM DownloadEntity WHERE songId = :songId")
	suspend fun getDownloadById(songId: String): DownloadEntity?

	@Query("SELECT COUNT(*) FROM DownloadEntity WHERE status = :status")
	fun getDownloadsCount(status: DownloadStatus): Flow<Int>
}

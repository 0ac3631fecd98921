/*
 * Declares two Room databases. The cache holds the library tables, the pending actions and its own
 * download table, each with a DAO. The second database holds only download records. Both are at
 * schema version 1 and export no schema.
 */
package paige.navic.data.database

import androidx.room3.Database
import androidx.room3.RoomDatabase
import paige.navic.data.database.dao.AlbumDao
import paige.navic.data.database.dao.ArtistDao
import paige.navic.data.database.dao.DownloadDao
import paige.navic.data.database.dao.GenreDao
import paige.navic.data.database.dao.PendingActionDao
import paige.navic.data.database.dao.PlaylistDao
import paige.navic.data.database.dao.RadioDao
import paige.navic.data.database.dao.SongDao
import paige.navic.data.database.entities.AlbumEntity
import paige.navic.data.database.entities.ArtistEntity
import paige.navic.data.database.entities.DownloadEntity
import paige.navic.data.database.entities.GenreEntity
import paige.navic.data.database.entities.PendingActionEntity
import paige.navic.data.database.entities.PlaylistEntity
import paige.navic.data.database.entities.PlaylistSongEntity
import paige.navic.data.database.entities.RadioEntity
import paige.navic.data.database.entities.SongEntity

/** The offline copy of the server's library. */
@Database(
	entities = [
		ArtistEntity::class, AlbumEntity::class, SongEntity::class, PlaylistEntity::class,
		PlaylistSongEntity::class, RadioEntity::class, GenreEntity::class, PendingActionEntity::class,
		DownloadEntity::class,
	],
	version = 1,
	exportSchema = false,
)
abstract class CacheDatabase : RoomDatabase() {
	abstract fun artistDao(): ArtistDao
	abstract fun albumDao(): AlbumDao
	abstract fun songDao(): SongDao
	abstract fun playlistDao(): PlaylistDao
	abstract fun radioDao(): RadioDao
	abstract fun genreDao(): GenreDao
	/**
	 * Pending actions live in the cache database, but clearLibrary leaves their table untouched.
	 */
	abstract fun pendingActionDao(): PendingActionDao
	/**
	 * This table is separate from the one in DownloadDatabase, even though both use the same
	 * entity.
	 */
	abstract fun downloadDao(): DownloadDao
}

/** The records of downloaded songs, kept apart from the cache so clearing it keeps them. */
@Database(entities = [DownloadEntity::class], version = 1, exportSchema = false)
abstract class DownloadDatabase : RoomDatabase() {
	/**
	 * Gives access to the download table of this database, not the cache's copy.
	 */
	abstract fun downloadDao(): DownloadDao
}

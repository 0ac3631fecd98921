package paige.navic.data.database.entities

import androidx.room3.Entity
import androidx.room3.PrimaryKey

@Entity
data class ArtistEntity(
	@PrimaryKey val id: String,
	val name: String,
	val albumCount: Int,
	val coverArtId: String?,
	val starred: Boolean,
)

@Entity
data class AlbumEntity(
	@PrimaryKey val id: String,
	val name: String,
	val artist: String?,
	val artistId: String?,
	val coverArtId: String?,
	val songCount: Int,
	val duration: Int,
	val year: Int?,
	val genre: String?,
	/** When the server added the album, as it writes it (ISO 8601). */
	val created: String?,
	val starred: Boolean,
)

@Entity
data class SongEntity(
	@PrimaryKey val id: String,
	val title: String,
	val album: String?,
	val albumId: String?,
	val artist: String?,
	val artistId: String?,
	val trackNumber: Int?,
	val discNumber: Int?,
	val duration: Int?,
	val coverArtId: String?,
	val genre: String?,
	val year: Int?,
	val suffix: String?,
	val starred: Boolean,
	val userRating: Int?,
	val replayGain: Float?,
)

@Entity
data class PlaylistEntity(
	@PrimaryKey val id: String,
	val name: String,
	val owner: String?,
	val comment: String?,
	val songCount: Int,
	val duration: Int,
	val created: String?,
)

/** One song at one position of a playlist. */
@Entity(primaryKeys = ["playlistId", "position"])
data class PlaylistSongEntity(
	val playlistId: String,
	val position: Int,
	val songId: String,
)

data class PlaylistWithSongs(
	val playlist: PlaylistEntity,
	val songs: List<SongEntity>,
)

@Entity
data class RadioEntity(
	@PrimaryKey val id: String,
	val name: String,
	val streamUrl: String,
	val homePageUrl: String?,
)

@Entity
data class GenreEntity(
	@PrimaryKey val name: String,
	val songCount: Int,
	val albumCount: Int,
)

/** A star, unstar or rating made offline, sent to the server by the next sync. */
@Entity
data class PendingActionEntity(
	@PrimaryKey(autoGenerate = true) val id: Long = 0,
	val action: PendingActionType,
	val itemId: String,
	val itemType: StarredItemType,
	val rating: Int = 0,
)

enum class PendingActionType { STAR, UNSTAR, RATE }

/** What an id names, for the server's star and unstar parameters. */
enum class StarredItemType { SONG, ALBUM, ARTIST }

@Entity
data class DownloadEntity(
	@PrimaryKey val songId: String,
	val status: DownloadStatus,
	val progress: Float,
	val filePath: String?,
)

enum class DownloadStatus { NOT_DOWNLOADED, DOWNLOADING, DOWNLOADED, FAILED }

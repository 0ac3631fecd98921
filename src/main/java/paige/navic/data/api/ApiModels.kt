/*
 * Serializable shapes of the server's JSON answers. Optional fields have defaults, so objects that
 * leave them out still decode, and nested lists default to empty.
 */
package paige.navic.data.api

import kotlinx.serialization.Serializable

// The server's objects, by the names of the Subsonic API. `starred` is the date of starring.

@Serializable
data class ApiArtist(
	val id: String,
	val name: String,
	val albumCount: Int = 0,
	val coverArt: String? = null,
	val starred: String? = null,
	val album: List<ApiAlbum> = emptyList(),
)

/**
 * The mappers keep a starred flag that is true whenever `starred` is non-null. The date itself is
 * not kept.
 */
@Serializable
data class ApiAlbum(
	val id: String,
	val name: String,
	val artist: String? = null,
	val artistId: String? = null,
	val coverArt: String? = null,
	val songCount: Int = 0,
	val duration: Int = 0,
	val year: Int? = null,
	val genre: String? = null,
	val created: String? = null,
	val starred: String? = null,
	val song: List<ApiSong> = emptyList(),
)

/**
 * `track` becomes trackNumber in the cache, and only the track gain of `replayGain` is kept.
 */
@Serializable
data class ApiSong(
	val id: String,
	val title: String,
	val album: String? = null,
	val albumId: String? = null,
	val artist: String? = null,
	val artistId: String? = null,
	val track: Int? = null,
	val discNumber: Int? = null,
	val duration: Int? = null,
	val coverArt: String? = null,
	val genre: String? = null,
	val year: Int? = null,
	val suffix: String? = null,
	val starred: String? = null,
	val userRating: Int? = null,
	val replayGain: ApiReplayGain? = null,
)

/**
 * Only the track gain is declared, so any other gain fields in the answer are ignored by the
 * decoder.
 */
@Serializable
data class ApiReplayGain(val trackGain: Float? = null)

/**
 * `entry` holds the playlist's songs in order. Sync stores each song's index in this list as its
 * position.
 */
@Serializable
data class ApiPlaylist(
	val id: String,
	val name: String,
	val owner: String? = null,
	val comment: String? = null,
	val songCount: Int = 0,
	val duration: Int = 0,
	val created: String? = null,
	val entry: List<ApiSong> = emptyList(),
)

@Serializable
data class ApiRadio(
	val id: String,
	val name: String,
	val streamUrl: String,
	val homePageUrl: String? = null,
)

/**
 * `value` is the genre's name, and it becomes the primary key of its cached row.
 */
@Serializable
data class ApiGenre(
	val value: String,
	val songCount: Int = 0,
	val albumCount: Int = 0,
)

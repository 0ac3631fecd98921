/*
 * Plain value types for library items as the app uses them; nullable fields may simply be absent,
 * and the ids key lookups elsewhere.
 */
package paige.navic.domain.models

data class DomainArtist(
	val id: String,
	val name: String,
	val albumCount: Int,
	val coverArtId: String?,
	val starred: Boolean,
)

/**
 * With songs empty, the player fills the list from the cache or the server.
 */
data class DomainAlbum(
	val id: String,
	val name: String?,
	val artist: String?,
	val artistId: String?,
	val coverArtId: String?,
	val songCount: Int,
	val duration: Int,
	val year: Int?,
	val genre: String?,
	val created: String?,
	val starred: Boolean,
	/** Empty until the album's songs are loaded. */
	val songs: List<DomainSong> = emptyList(),
)

/**
 * Its id doubles as the player's media id and as the name of its download file.
 */
data class DomainSong(
	val id: String,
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
	/** The track's ReplayGain in dB, where the server gives one. */
	val replayGain: Float? = null,
)

data class DomainPlaylist(
	val id: String,
	val name: String,
	val owner: String?,
	val comment: String?,
	val songCount: Int,
	val duration: Int,
	val songs: List<DomainSong> = emptyList(),
)

/**
 * The stream URL is handed to the player as it is.
 */
data class DomainRadio(
	val id: String,
	val name: String,
	val streamUrl: String,
	val homePageUrl: String?,
)

data class DomainGenre(
	val name: String,
	val songCount: Int,
	val albumCount: Int,
)

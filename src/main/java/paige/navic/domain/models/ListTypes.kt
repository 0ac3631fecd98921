package paige.navic.domain.models

/** The album lists the server offers (getAlbumList2), by its type names. */
enum class DomainAlbumListType(val apiName: String) {
	Recent("recent"),
	Newest("newest"),
	Frequent("frequent"),
	Random("random"),
	AlphabeticalByName("alphabeticalByName"),
	AlphabeticalByArtist("alphabeticalByArtist"),
	Starred("starred"),
}

enum class DomainArtistListType { AlphabeticalByName, MostAlbums, Starred }

enum class DomainSongListType { Random, Starred }

/** Narrows a list to starred items. */
enum class ListFilter { Starred }

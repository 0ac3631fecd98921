/*
 * Navigation destinations form a sealed hierarchy, so a when over Screen must cover every case,
 * with the Settings pages as their own sealed subset. List screens carry a nested flag, and the
 * album, artist and song lists also carry a list type. Detail screens carry identifying strings.
 */
package paige.navic.ui.navigation

import paige.navic.domain.models.DomainAlbumListType
import paige.navic.domain.models.DomainArtistListType
import paige.navic.domain.models.DomainSongListType


sealed interface Screen {
	data object Login : Screen
	data object Library : Screen
	data class AlbumList(val nested: Boolean, val listType: DomainAlbumListType) : Screen
	data class ArtistList(val nested: Boolean, val listType: DomainArtistListType) : Screen
	data class PlaylistList(val nested: Boolean) : Screen
	data class GenreList(val nested: Boolean) : Screen
	data class SongList(val nested: Boolean, val listType: DomainSongListType) : Screen
	data class RadioList(val nested: Boolean) : Screen
	data class ArtistDetail(val artist: String) : Screen
	data class CollectionDetail(val collectionId: String, val tab: String) : Screen
	data object NowPlaying : Screen

	sealed interface Settings : Screen {
		data object Root : Settings
		data object DataStorage : Settings
		data object DownloadQuality : Settings
	}
}

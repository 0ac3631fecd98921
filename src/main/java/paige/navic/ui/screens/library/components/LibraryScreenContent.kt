/*
 * Builds the library page as a single-column lazy grid of titled sections, where each heading
 * pushes its full-list screen onto the navigation stack and most headings sit above a horizontal
 * row of items drawn from their UI state. Album and playlist taps report the selection through
 * callbacks, and the caller passes the chosen item back so a matching sheet is drawn over the
 * grid. Artist sheets open inside each artist's own grid item instead. A closing line sums up
 * counts from the statistics state.
 */
package paige.navic.ui.screens.library.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material3.AssistChip
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import paige.navic.di.LocalNavStack
import paige.navic.domain.models.DomainAlbum
import paige.navic.domain.models.DomainAlbumListType
import paige.navic.domain.models.DomainArtist
import paige.navic.domain.models.DomainArtistListType
import paige.navic.domain.models.DomainGenre
import paige.navic.domain.models.DomainPlaylist
import paige.navic.domain.models.DomainSongListType
import paige.navic.ui.components.layouts.ArtGridItem
import paige.navic.ui.components.sheets.AlbumSheet
import paige.navic.ui.components.sheets.PlaylistSheet
import paige.navic.ui.core.UiState
import paige.navic.ui.navigation.Screen
import paige.navic.ui.screens.artist.ArtistListScreenGridItem
import paige.navic.ui.screens.stats.viewmodels.StatsState
import paige.navic.ui.util.withoutTop

/**
 * The library: a row each of recent albums, artists and playlists, the genres and the library's
 * size. Each heading opens its full list.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LibraryScreenContent(
	gridState: LazyGridState,
	scrollBehavior: TopAppBarScrollBehavior,
	contentPadding: PaddingValues,
	onShare: (String?) -> Unit,
	albums: UiState<List<DomainAlbum>>,
	selectedAlbum: DomainAlbum?,
	albumStarred: Boolean,
	albumRating: Int,
	onAlbumSelect: (DomainAlbum) -> Unit,
	onAlbumClear: () -> Unit,
	onAlbumStar: (Boolean) -> Unit,
	onAlbumRate: (Int) -> Unit,
	onAlbumPlayNext: () -> Unit,
	onAlbumAddToQueue: () -> Unit,
	artists: UiState<List<DomainArtist>>,
	selectedArtist: DomainArtist?,
	selectedArtistAlbums: ImmutableList<DomainAlbum>?,
	artistStarred: Boolean,
	onArtistSelect: (DomainArtist) -> Unit,
	onArtistClear: () -> Unit,
	onArtistStar: (Boolean) -> Unit,
	onArtistPlayNext: () -> Unit,
	onArtistAddToQueue: () -> Unit,
	playlists: UiState<List<DomainPlaylist>>,
	selectedPlaylist: DomainPlaylist?,
	onPlaylistSelect: (DomainPlaylist) -> Unit,
	onPlaylistClear: () -> Unit,
	onPlaylistDelete: (String?) -> Unit,
	onPlaylistPlayNext: () -> Unit,
	onPlaylistAddToQueue: () -> Unit,
	genres: UiState<List<DomainGenre>>,
	statistics: StatsState,
) {
	// Read once here, so every section heading and genre chip pushes onto the same back stack.
	val backStack = LocalNavStack.current
	// One fixed column lets each section span the full width, and the scroll behavior receives
	// this grid's scrolling so the top bar collapses along with it.
	LazyVerticalGrid(
		columns = GridCells.Fixed(1),
		state = gridState,
		modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
		contentPadding = contentPadding.withoutTop(),
	) {
		section("Recent albums", { backStack.add(Screen.AlbumList(true, DomainAlbumListType.Recent)) }) {
			// Tap and long press both select the album; null data leaves an empty row under the
			// heading.
			items(albums.data.orEmpty(), key = { it.id }) { album ->
				ArtGridItem(
					onClick = { onAlbumSelect(album) },
					onLongClick = { onAlbumSelect(album) },
					coverArtId = album.coverArtId,
					sharedKey = "library_album_${album.id}",
					title = album.name.orEmpty(),
					secondary = album.artist.orEmpty(),
					id = album.id,
					modifier = Modifier.width(140.dp),
				)
			}
		}
		section("Artists", { backStack.add(Screen.ArtistList(true, DomainArtistListType.AlphabeticalByName)) }) {
			// Only the artist whose id matches the selection shows its sheet, and it receives the
			// shared starred flag and album list, both of which belong to that selected artist.
			items(artists.data.orEmpty(), key = { it.id }) { artist ->
				ArtistListScreenGridItem(
					modifier = Modifier.width(140.dp),
					key = "library_artist_${artist.id}",
					artist = artist,
					showSheet = selectedArtist?.id == artist.id,
					albums = selectedArtistAlbums,
					isStarred = artistStarred,
					onLongClick = { onArtistSelect(artist) },
					onPlayNext = onArtistPlayNext,
					onAddToQueue = onArtistAddToQueue,
					onShowDetails = onArtistClear,
					onStar = onArtistStar,
				)
			}
		}
		section("Playlists", { backStack.add(Screen.PlaylistList(true)) }) {
			// Playlists show no cover art and use their song count as the secondary line;
			// selecting one opens the sheet drawn after the grid.
			items(playlists.data.orEmpty(), key = { it.id }) { playlist ->
				ArtGridItem(
					onClick = { onPlaylistSelect(playlist) },
					onLongClick = { onPlaylistSelect(playlist) },
					coverArtId = null,
					sharedKey = "library_playlist_${playlist.id}",
					title = playlist.name,
					secondary = "${playlist.songCount} songs",
					id = playlist.id,
					modifier = Modifier.width(140.dp),
				)
			}
		}
		section("Genres", { backStack.add(Screen.GenreList(true)) }) {
			// Genre names act as keys, and every chip opens the whole genre list rather than a
			// single genre.
			items(genres.data.orEmpty(), key = { it.name }) { genre ->
				AssistChip(onClick = { backStack.add(Screen.GenreList(true)) }, label = { Text(genre.name) })
			}
		}
		// Sections without a row show only their heading.
		section("Songs", { backStack.add(Screen.SongList(true, DomainSongListType.Random)) })
		section("Radio", { backStack.add(Screen.RadioList(true)) })
		item {
			// Missing counts are dropped before joining, so with only 12 artists and 340 songs
			// known this reads "12 artists · 340 songs", and with no counts known the text is
			// empty.
			Text(
				listOfNotNull(
					statistics.artistCount?.let { "$it artists" },
					statistics.albumCount?.let { "$it albums" },
					statistics.songCount?.let { "$it songs" },
				).joinToString(" · "),
				style = MaterialTheme.typography.bodyMedium,
				modifier = Modifier.padding(16.dp),
			)
		}
	}
	// Drawn after the grid so it sits on top of it, and only while an album is selected; sharing
	// passes that album's id.
	selectedAlbum?.let { album ->
		AlbumSheet(
			album = album,
			isStarred = albumStarred,
			rating = albumRating,
			onDismiss = onAlbumClear,
			onPlayNext = onAlbumPlayNext,
			onAddToQueue = onAlbumAddToQueue,
			onShare = { onShare(album.id) },
			onStar = onAlbumStar,
			onRate = onAlbumRate,
		)
	}
	// Playlists follow the same pattern, and both share and delete pass the selected playlist's
	// id.
	selectedPlaylist?.let { playlist ->
		PlaylistSheet(
			playlist = playlist,
			onDismiss = onPlaylistClear,
			onPlayNext = onPlaylistPlayNext,
			onAddToQueue = onPlaylistAddToQueue,
			onShare = { onShare(playlist.id) },
			onDelete = { onPlaylistDelete(playlist.id) },
		)
	}
}

/** A heading that opens the full list, above a row of the section's items if it has any. */
private fun LazyGridScope.section(title: String, onOpen: () -> Unit, row: (LazyListScope.() -> Unit)? = null) {
	// maxLineSpan makes the heading take the whole line whatever the column count.
	item(span = { GridItemSpan(maxLineSpan) }) {
		// The whole row is clickable, and because padding comes after clickable, the padded area
		// stays inside the touch target.
		Row(
			Modifier.fillMaxWidth().clickable(onClick = onOpen).padding(horizontal = 16.dp, vertical = 12.dp),
			horizontalArrangement = Arrangement.SpaceBetween,
			verticalAlignment = Alignment.CenterVertically,
		) {
			Text(title, style = MaterialTheme.typography.titleLarge)
			// The arrow is decorative, so it has no content description.
			Icon(Icons.AutoMirrored.Outlined.KeyboardArrowRight, contentDescription = null)
		}
	}
	// A null row adds no second item, while an empty one still adds a row with nothing in it.
	if (row != null) item(span = { GridItemSpan(maxLineSpan) }) {
		// Items scroll sideways inside this one grid cell, 12dp apart with 16dp of side padding.
		LazyRow(
			contentPadding = PaddingValues(horizontal = 16.dp),
			horizontalArrangement = Arrangement.spacedBy(12.dp),
			content = row,
		)
	}
}

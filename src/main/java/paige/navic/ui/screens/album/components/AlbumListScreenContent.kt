/*
 * Adds the album grid's items to a lazy grid that the caller owns. Selection, starring and rating
 * live with the caller, and the selected album's sheet is composed inside that album's grid item.
 */
package paige.navic.ui.screens.album.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import paige.navic.domain.models.DomainAlbum
import paige.navic.domain.models.DomainAlbumListType
import paige.navic.domain.models.settings.ListViewMode
import paige.navic.ui.components.layouts.ArtGridItem
import paige.navic.ui.components.sheets.AlbumSheet
import paige.navic.ui.core.UiState

/**
 * The albums, each opening its sheet when selected. Listed by name, they come in groups under
 * their initial letter ('#' for none), in the list's order, matching the letter scroller's indices.
 */
fun LazyGridScope.albumListScreenContent(
	albumsState: UiState<List<DomainAlbum>>,
	starred: Boolean,
	listType: DomainAlbumListType,
	selectedAlbum: DomainAlbum?,
	rating: Int,
	albumListViewMode: ListViewMode,
	onAlbumClick: (DomainAlbum) -> Unit,
	onClearSelection: () -> Unit,
	onShare: (String?) -> Unit,
	onStar: (Boolean) -> Unit,
	onPlayNext: () -> Unit,
	onAddToQueue: () -> Unit,
	onRate: (Int) -> Unit,
) {
	// Loading and Error add no items at all, so any spinner or error view must come from around
	// the grid.
	val albums = albumsState.data ?: return
	val groups = if (listType == DomainAlbumListType.AlphabeticalByName) {
		// groupBy keeps keys in order of first appearance and lower case is folded up, so beta,
		// Alpha, bravo gives B with beta and bravo, then A. A null or empty name goes under '#'.
		albums.groupBy { it.name?.firstOrNull()?.uppercaseChar() ?: '#' }.toList()
	} else listOf(null to albums)
	groups.forEach { (letter, group) ->
		if (letter != null) {
			// Headers span the full row, whatever the column count.
			item(key = "header_$letter", span = { GridItemSpan(maxLineSpan) }) {
				Text(letter.toString(), style = MaterialTheme.typography.titleMedium, modifier = Modifier.padding(top = 8.dp))
			}
		}
		// Album ids serve as item keys, so they must be unique in the list, because lazy grids
		// reject duplicate keys.
		items(group, key = { it.id }) { album ->
			ArtGridItem(
				onClick = { onAlbumClick(album) },
				onLongClick = { onAlbumClick(album) },
				coverArtId = album.coverArtId,
				sharedKey = "album_${album.id}",
				title = album.name.orEmpty(),
				secondary = album.artist.orEmpty(),
				id = album.id,
				modifier = if (albumListViewMode == ListViewMode.List) Modifier.padding(vertical = 4.dp) else Modifier,
			)
			// The match is by id, so the sheet stays with its item when the selection is a newer
			// copy of the album, such as one whose star has changed.
			if (selectedAlbum?.id == album.id) {
				AlbumSheet(
					album = selectedAlbum,
					isStarred = starred,
					rating = rating,
					onDismiss = onClearSelection,
					onPlayNext = onPlayNext,
					onAddToQueue = onAddToQueue,
					onShare = { onShare(album.id) },
					onStar = onStar,
					onRate = onRate,
				)
			}
		}
	}
}

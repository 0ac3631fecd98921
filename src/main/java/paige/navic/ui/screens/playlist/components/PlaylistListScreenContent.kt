/*
 * Supplies the playlist screen's grid items and its sort menu. Each playlist becomes a grid item
 * whose tap or long press reports it as selected, and the selected one also draws its sheet in the
 * same item slot. The menu forwards sorting, order, view mode and filter choices to the caller.
 */
package paige.navic.ui.screens.playlist.components

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.runtime.Composable
import kotlinx.collections.immutable.ImmutableSet
import paige.navic.domain.models.DomainPlaylist
import paige.navic.domain.models.settings.ListViewMode
import paige.navic.ui.components.common.SortMenu
import paige.navic.ui.components.layouts.ArtGridItem
import paige.navic.ui.components.sheets.PlaylistSheet
import paige.navic.ui.core.UiState
import paige.navic.ui.screens.playlist.viewmodels.PlaylistFilter
import paige.navic.ui.screens.playlist.viewmodels.PlaylistSorting

/** The playlists, each opening its sheet when selected. */
fun LazyGridScope.playlistListScreenContent(
	state: UiState<List<DomainPlaylist>>,
	selected: DomainPlaylist?,
	viewMode: ListViewMode,
	onSelect: (DomainPlaylist) -> Unit,
	onClearSelection: () -> Unit,
	onShare: (String?) -> Unit,
	onDelete: (String?) -> Unit,
	onPlayNext: () -> Unit,
	onAddToQueue: () -> Unit,
) {
	// Keys use playlist ids, so ids must be unique; missing data yields no items.
	items(state.data.orEmpty(), key = { it.id }) { playlist ->
		ArtGridItem(
			onClick = { onSelect(playlist) },
			onLongClick = { onSelect(playlist) },
			coverArtId = null,
			sharedKey = "playlist_${playlist.id}",
			title = playlist.name,
			secondary = "${playlist.songCount} songs",
			id = playlist.id,
		)
		// Ids are compared rather than objects, so the sheet still opens on the matching item
		// after the list reloads with new instances.
		if (selected?.id == playlist.id) {
			PlaylistSheet(
				playlist = playlist,
				onDismiss = onClearSelection,
				onPlayNext = onPlayNext,
				onAddToQueue = onAddToQueue,
				onShare = { onShare(playlist.id) },
				onDelete = { onDelete(playlist.id) },
			)
		}
	}
}

/**
 * Sorting options and filters come from every enum entry, and the caller's active filter set is
 * passed alongside them.
 */
@Composable
fun PlaylistListScreenSortButton(
	isNested: Boolean,
	sorting: PlaylistSorting,
	onSortingChange: (PlaylistSorting) -> Unit,
	reversed: Boolean,
	onReversedChange: (Boolean) -> Unit,
	viewMode: ListViewMode,
	onViewModeChange: (ListViewMode) -> Unit,
	filters: ImmutableSet<PlaylistFilter>,
	onToggleFilter: (PlaylistFilter) -> Unit,
) = SortMenu(
	options = PlaylistSorting.entries,
	selected = sorting,
	onSelect = onSortingChange,
	reversed = reversed,
	onReversedChange = onReversedChange,
	mode = viewMode,
	onModeChange = onViewModeChange,
	filters = PlaylistFilter.entries,
	activeFilters = filters,
	onFilterToggle = onToggleFilter,
)

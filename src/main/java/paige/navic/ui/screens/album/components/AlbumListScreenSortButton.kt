package paige.navic.ui.screens.album.components

import androidx.compose.runtime.Composable
import kotlinx.collections.immutable.ImmutableSet
import paige.navic.domain.models.DomainAlbumListType
import paige.navic.domain.models.ListFilter
import paige.navic.domain.models.settings.ListViewMode
import paige.navic.ui.components.common.SortMenu

/** The album list's menu: list type, direction, view mode and filters. */
@Composable
fun AlbumListScreenSortButton(
	local: Boolean,
	type: DomainAlbumListType,
	onTypeChange: (DomainAlbumListType) -> Unit,
	reversed: Boolean,
	onReversedChange: (Boolean) -> Unit,
	mode: ListViewMode,
	onModeChange: (ListViewMode) -> Unit,
	filters: ImmutableSet<ListFilter>,
	onFilterToggle: (ListFilter) -> Unit,
) = SortMenu(
	options = DomainAlbumListType.entries,
	selected = type,
	onSelect = onTypeChange,
	reversed = reversed,
	onReversedChange = onReversedChange,
	mode = mode,
	onModeChange = onModeChange,
	filters = ListFilter.entries,
	activeFilters = filters,
	onFilterToggle = onFilterToggle,
)

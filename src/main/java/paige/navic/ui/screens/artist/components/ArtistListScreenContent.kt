/*
 * Draws the artist grid and its sort menu. The grid shows whatever list it is given, with no
 * filtering or sorting of its own. Every item gets the selected artist's albums and the starred
 * flag, but only the item whose id matches the selection shows its sheet.
 */
package paige.navic.ui.screens.artist.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import paige.navic.domain.models.DomainAlbum
import paige.navic.domain.models.DomainArtist
import paige.navic.domain.models.DomainArtistListType
import paige.navic.domain.models.ListFilter
import paige.navic.domain.models.settings.ListViewMode
import paige.navic.ui.components.common.SortMenu
import paige.navic.ui.components.layouts.ArtGrid
import paige.navic.ui.core.UiState
import paige.navic.ui.screens.artist.ArtistListScreenGridItem
import paige.navic.ui.util.withoutTop

/** The artists in a grid; a long press selects one and opens its sheet. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ArtistListScreenContent(
	artists: UiState<List<DomainArtist>>,
	starred: Boolean,
	listType: DomainArtistListType,
	gridState: LazyGridState,
	scrollBehavior: TopAppBarScrollBehavior,
	contentPadding: PaddingValues,
	nested: Boolean,
	selectedArtist: DomainArtist?,
	selectedArtistAlbums: ImmutableList<DomainAlbum>?,
	viewMode: ListViewMode,
	onSelectArtist: (DomainArtist) -> Unit,
	onDismiss: () -> Unit,
	onStar: (Boolean) -> Unit,
	onPlayAlbumsNext: () -> Unit,
	onAddAlbumsToQueue: () -> Unit,
) {
	// When nested, the grid has no nested scroll connection, so it does not move the top bar. An
	// empty loaded list is centred vertically, while Loading and Error, whose data is null, keep
	// the 12 dp spacing.
	ArtGrid(
		modifier = if (nested) Modifier else Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
		state = gridState,
		contentPadding = contentPadding.withoutTop(),
		verticalArrangement = if (artists.data?.isEmpty() == true) Arrangement.Center else Arrangement.spacedBy(12.dp),
		mode = viewMode,
	) {
		// Null data gives no items. The item key is the artist id, while the key string given to
		// each item combines list type and id, such as Starred_42.
		items(artists.data.orEmpty(), key = { it.id }) { artist ->
			ArtistListScreenGridItem(
				key = "${listType}_${artist.id}",
				artist = artist,
				showSheet = selectedArtist?.id == artist.id,
				albums = selectedArtistAlbums,
				isStarred = starred,
				onLongClick = { onSelectArtist(artist) },
				onPlayNext = onPlayAlbumsNext,
				onAddToQueue = onAddAlbumsToQueue,
				onShowDetails = onDismiss,
				onStar = onStar,
			)
		}
	}
}

/**
 * Offers list type, view mode and filters; unlike the album menu, it has no reverse control.
 */
@Composable
fun ArtistListScreenSortButton(
	nested: Boolean,
	listType: DomainArtistListType,
	onChangeListType: (DomainArtistListType) -> Unit,
	viewMode: ListViewMode,
	onChangeViewMode: (ListViewMode) -> Unit,
	selectedFilters: ImmutableSet<ListFilter>,
	onChangeModifier: (ListFilter) -> Unit,
) = SortMenu(
	options = DomainArtistListType.entries,
	selected = listType,
	onSelect = onChangeListType,
	mode = viewMode,
	onModeChange = onChangeViewMode,
	filters = ListFilter.entries,
	activeFilters = selectedFilters,
	onFilterToggle = onChangeModifier,
)

/*
 * Builds the song rows of a lazy list and the sort-and-filter menu for the song screen. A row tap
 * reports the song through onSelect. The sheet is drawn inside the row whose id matches
 * selectedSong, so at most one sheet shows at a time. That sheet gets the starred, rating and
 * download values passed in for the selection. The sort button hands every SongSorting and
 * ListFilter entry to SortMenu and forwards its callbacks.
 */
package paige.navic.ui.screens.song.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.ImmutableSet
import paige.navic.data.database.entities.DownloadEntity
import paige.navic.domain.models.DomainSong
import paige.navic.domain.models.ListFilter
import paige.navic.ui.components.common.SortMenu
import paige.navic.ui.components.sheets.SongSheet
import paige.navic.ui.core.UiState
import paige.navic.ui.screens.song.viewmodels.SongSorting

/** The songs, each opening its sheet when selected. */
fun LazyListScope.songListScreenContent(
	songs: UiState<List<DomainSong>>,
	selectedSong: DomainSong?,
	starred: Boolean,
	selectedRating: Int,
	allDownloads: List<DownloadEntity>,
	onSelect: (DomainSong) -> Unit,
	onDismissDialog: () -> Unit,
	onShare: (String?) -> Unit,
	onSetStarred: (Boolean) -> Unit,
	onPlayNext: (DomainSong) -> Unit,
	onAddToQueue: (DomainSong) -> Unit,
	onPlayNow: (DomainSong) -> Unit,
	onRateSong: (Int) -> Unit,
	onDownloadSong: (DomainSong) -> Unit,
	onCancelDownload: (DomainSong) -> Unit,
	onDeleteDownload: (DomainSong) -> Unit,
) {
	// Keyed by song id, so rows keep their identity when sorting or filtering reorders them.
	// Nothing is listed unless the state carries data.
	items(songs.data.orEmpty(), key = { it.id }) { song ->
		ListItem(
			headlineContent = { Text(song.title) },
			supportingContent = { Text(listOfNotNull(song.artist, song.album).joinToString(" · ")) },
			modifier = Modifier.clickable { onSelect(song) },
		)
		// Matching by id, not by equality, keeps the sheet open when the selection is replaced by
		// an updated copy, for example after starring.
		if (selectedSong?.id == song.id) {
			// The download shown is the first entry for this song's id, or null when there is
			// none.
			SongSheet(
				song = selectedSong,
				download = allDownloads.firstOrNull { it.songId == song.id },
				isStarred = starred,
				rating = selectedRating,
				onDismiss = onDismissDialog,
				onShare = { onShare(song.id) },
				onStar = onSetStarred,
				onRate = onRateSong,
				onPlayNow = { onPlayNow(song) },
				onPlayNext = { onPlayNext(song) },
				onAddToQueue = { onAddToQueue(song) },
				onDownload = { onDownloadSong(song) },
				onCancelDownload = { onCancelDownload(song) },
				onDeleteDownload = { onDeleteDownload(song) },
			)
		}
	}
}

/**
 * Holds no state: the sort, direction and filters live in the caller, and this only passes them to
 * SortMenu.
 */
@Composable
fun SongListScreenSortButton(
	isNested: Boolean,
	sorting: SongSorting,
	onSortSelected: (SongSorting) -> Unit,
	reversed: Boolean,
	onDirectionToggle: (Boolean) -> Unit,
	activeFilters: ImmutableSet<ListFilter>,
	onToggleFilter: (ListFilter) -> Unit,
) = SortMenu(
	options = SongSorting.entries,
	selected = sorting,
	onSelect = onSortSelected,
	reversed = reversed,
	onReversedChange = onDirectionToggle,
	filters = ListFilter.entries,
	activeFilters = activeFilters,
	onFilterToggle = onToggleFilter,
)

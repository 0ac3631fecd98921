/*
 * Holds the playlist grid's state: the loaded playlists plus the user's sort key, direction and
 * filters, combined into one derived list for the screen. Loading writes only to loaded. Changing
 * a sort or a filter re-runs the combine on the cached data and fetches nothing. The derived flow
 * starts eagerly in the view model scope, so it is live from construction. Loading and Error
 * states pass through it unchanged. selectedPlaylist is separate: it holds the playlist set by
 * selectPlaylist until clearSelection.
 */
package paige.navic.ui.screens.playlist.viewmodels

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import paige.navic.data.repository.LibraryRepository
import paige.navic.domain.manager.PreferenceManager
import paige.navic.domain.models.DomainPlaylist
import paige.navic.ui.core.UiState
import paige.navic.ui.core.loadFrom

/**
 * The keys the derived list can be ordered by; ascending unless selectedReversed is true.
 */
enum class PlaylistSorting { Name, SongCount, Duration }

/** Narrows the playlists to the logged-in user's own. */
enum class PlaylistFilter { Owned }

class PlaylistListViewModel(
	private val repository: LibraryRepository,
	private val prefs: PreferenceManager,
) : ViewModel() {
	val gridState = LazyGridState()
	val selectedSorting = MutableStateFlow(PlaylistSorting.Name)
	val selectedReversed = MutableStateFlow(false)
	val selectedFilters = MutableStateFlow<ImmutableSet<PlaylistFilter>>(persistentSetOf())
	private val loaded = MutableStateFlow<UiState<List<DomainPlaylist>>>(UiState.Loading)
	/**
	 * The filter runs before the sort, and reversal runs after it. With Owned active, any playlist
	 * whose owner differs from prefs.username is dropped. Name compares lowercased names, so case
	 * does not affect order. With SongCount and reversed on, counts 3, 12 and 5 come out as 12, 5,
	 * 3.
	 */
	val playlistsState: StateFlow<UiState<List<DomainPlaylist>>> =
		combine(loaded, selectedSorting, selectedReversed, selectedFilters) { state, sorting, reversed, filters ->
			if (state !is UiState.Success) state
			else UiState.Success(
				state.data
					.filter { PlaylistFilter.Owned !in filters || it.owner == prefs.username }
					.sortedWith(
						when (sorting) {
							PlaylistSorting.Name -> compareBy { it.name.lowercase() }
							PlaylistSorting.SongCount -> compareBy { it.songCount }
							PlaylistSorting.Duration -> compareBy { it.duration }
						}
					)
					.let { if (reversed) it.reversed() else it }
			)
		}.stateIn(viewModelScope, SharingStarted.Eagerly, UiState.Loading)
	val selectedPlaylist = MutableStateFlow<DomainPlaylist?>(null)

	init { refreshPlaylists(false) }

	fun setSorting(sorting: PlaylistSorting) { selectedSorting.value = sorting }
	fun setReversed(reversed: Boolean) { selectedReversed.value = reversed }

	fun toggleFilter(filter: PlaylistFilter) {
		// Toggles membership: {} becomes {Owned} and {Owned} becomes {}. A new set is built each
		// time, so the state flow sees a changed value and the combine runs again.
		selectedFilters.value = selectedFilters.value.let { if (filter in it) it - filter else it + filter }.toImmutableSet()
	}

	/** Reloads the playlists; when [quiet], the current list stays shown until the new one arrives. */
	fun refreshPlaylists(quiet: Boolean) {
		viewModelScope.launch {
			// Writing loaded directly skips loadFrom, so the Success list stays in place until the
			// result replaces it. A failure still replaces it with Error. Without a prior Success,
			// a quiet call falls back to the normal load.
			if (quiet && loaded.value is UiState.Success) {
				loaded.value = try { UiState.Success(repository.playlists()) } catch (e: Exception) { UiState.Error(e) }
			} else loaded.loadFrom { repository.playlists() }
		}
	}

	fun selectPlaylist(playlist: DomainPlaylist) { selectedPlaylist.value = playlist }
	fun clearSelection() { selectedPlaylist.value = null }

	fun clearError() {
		// Only an Error state triggers a reload, and that reload is a full one, not a quiet one.
		if (loaded.value is UiState.Error) refreshPlaylists(false)
	}
}

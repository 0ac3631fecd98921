/*
 * Holds the album list screen's state. The fetched list stays in loaded, and albumsState derives
 * the shown list from it with the starred filter and reversal applied, so those toggles never
 * refetch; a new list type does. Star and rating changes for the selected album go to the
 * repository. A failure turns the whole list into Error until clearError refetches it. The grid
 * state lives here, so the scroll position lasts as long as the view model.
 */
package paige.navic.ui.screens.album.viewmodels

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
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import paige.navic.data.database.entities.StarredItemType
import paige.navic.data.repository.LibraryRepository
import paige.navic.domain.models.DomainAlbum
import paige.navic.domain.models.DomainAlbumListType
import paige.navic.domain.models.ListFilter
import paige.navic.ui.core.UiState
import paige.navic.ui.core.loadFrom
import paige.navic.util.Logger

class AlbumListViewModel(
	type: DomainAlbumListType,
	private val repository: LibraryRepository,
) : ViewModel() {
	val gridState = LazyGridState()
	val listType = MutableStateFlow(type)
	val selectedReversed = MutableStateFlow(false)
	val selectedFilters = MutableStateFlow<ImmutableSet<ListFilter>>(persistentSetOf())
	private val loaded = MutableStateFlow<UiState<List<DomainAlbum>>>(UiState.Loading)
	/**
	 * Filters first, then reverses: albums A (starred), B and C (starred), with the Starred filter
	 * and reversal on, give C, A. Loading and Error pass through unchanged.
	 */
	val albumsState: StateFlow<UiState<List<DomainAlbum>>> = combine(loaded, selectedReversed, selectedFilters) { state, reversed, filters ->
		if (state !is UiState.Success) state
		else UiState.Success(state.data.filter { ListFilter.Starred !in filters || it.starred }.let { if (reversed) it.reversed() else it })
	}.stateIn(viewModelScope, SharingStarted.Eagerly, UiState.Loading)
	val selectedAlbum = MutableStateFlow<DomainAlbum?>(null)
	val starred: StateFlow<Boolean> = selectedAlbum.map { it?.starred == true }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
	/**
	 * Not read from the album: it starts at 0 on each selection and then holds whatever setRating
	 * last set.
	 */
	val rating = MutableStateFlow(0)

	init { refreshAlbums(false) }

	fun setListType(type: DomainAlbumListType) {
		listType.value = type
		// A full refresh is needed because a list is already loaded. loadFrom sets Loading first,
		// so the grid empties until the new list arrives.
		refreshAlbums(true)
	}

	fun setReversed(reversed: Boolean) { selectedReversed.value = reversed }

	fun toggleFilter(filter: ListFilter) {
		selectedFilters.value = selectedFilters.value.let { if (filter in it) it - filter else it + filter }.toImmutableSet()
	}

	/** Loads the list; unless [full], a list already loaded is kept. */
	fun refreshAlbums(full: Boolean) {
		// Loading is not Success, so a call made while a load is still running starts another one.
		if (!full && loaded.value is UiState.Success) return
		viewModelScope.launch {
			loaded.loadFrom { repository.albums(listType.value) }
		}
	}

	fun selectAlbum(album: DomainAlbum) {
		selectedAlbum.value = album
		rating.value = 0
	}

	fun clearSelection() { selectedAlbum.value = null }

	fun starAlbum(starred: Boolean) {
		val album = selectedAlbum.value ?: return
		viewModelScope.launch {
			try {
				repository.setStarred(album.id, StarredItemType.ALBUM, starred)
				val updated = album.copy(starred = starred)
				// The selection is replaced only if the same album is still selected, so a late
				// reply does not bring back a closed or changed selection.
				if (selectedAlbum.value?.id == album.id) selectedAlbum.value = updated
				(loaded.value as? UiState.Success)?.let { s -> loaded.value = UiState.Success(s.data.map { if (it.id == album.id) updated else it }) }
			} catch (e: Exception) {
				loaded.value = UiState.Error(e)
			}
		}
	}

	fun setRating(value: Int) {
		val album = selectedAlbum.value ?: return
		// Set before the request is sent, and not reverted if it fails.
		rating.value = value
		viewModelScope.launch {
			try {
				repository.setRating(album.id, value)
			} catch (e: Exception) {
				Logger.e("AlbumList", "rating failed", e)
				loaded.value = UiState.Error(e)
			}
		}
	}

	fun clearError() {
		if (loaded.value is UiState.Error) refreshAlbums(true)
	}
}

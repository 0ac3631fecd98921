/*
 * Holds the genre list state and the grid scroll position for the genre screen, loading once at
 * creation and reloading through the repository on demand.
 */
package paige.navic.ui.screens.genre.viewmodels

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import paige.navic.data.repository.LibraryRepository
import paige.navic.domain.models.DomainGenre
import paige.navic.ui.core.UiState
import paige.navic.ui.core.loadFrom

class GenreListViewModel(private val repository: LibraryRepository) : ViewModel() {
	val gridState = LazyGridState()
	private val _genresState = MutableStateFlow<UiState<List<DomainGenre>>>(UiState.Loading)
	val genresState: StateFlow<UiState<List<DomainGenre>>> = _genresState

	init { refreshGenres(false) }

	/** Loads the genres; unless [forced], a list already loaded is kept. */
	fun refreshGenres(forced: Boolean) {
		// A non-forced call after a successful load does nothing, so the load started in init is
		// not repeated.
		if (!forced && _genresState.value is UiState.Success) return
		viewModelScope.launch {
			_genresState.loadFrom { repository.genres() }
		}
	}

	fun clearError() {
		// Clearing an error retries by forcing a reload; any other state is left alone.
		if (_genresState.value is UiState.Error) refreshGenres(true)
	}
}

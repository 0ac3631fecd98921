/*
 * Loads the library counts once, at creation, and publishes them together in one state. The artist
 * count comes from the artist list and the album count from the alphabetical album list. The song
 * count is the sum of each album's songCount. Any failure inside runCatching leaves the state at
 * its initial all-null value.
 */
package paige.navic.ui.screens.stats.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import paige.navic.data.repository.LibraryRepository
import paige.navic.domain.models.DomainAlbumListType

/** The size of the library; null counts while they load or when they could not be loaded. */
data class StatsState(
	val artistCount: Int? = null,
	val albumCount: Int? = null,
	val songCount: Int? = null,
)

class StatisticsViewModel(private val repository: LibraryRepository) : ViewModel() {
	private val _state = MutableStateFlow(StatsState())
	val state: StateFlow<StatsState> = _state

	init {
		viewModelScope.launch {
			runCatching {
				val albums = repository.albums(DomainAlbumListType.AlphabeticalByName)
				// All three counts are set in one assignment, so the state never mixes loaded and
				// null counts. Two albums with 10 and 12 songs give songCount 22.
				_state.value = StatsState(
					artistCount = repository.artists().size,
					albumCount = albums.size,
					songCount = albums.sumOf { it.songCount },
				)
			}
		}
	}
}

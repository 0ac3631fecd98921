/*
 * Holds one list of songs, chosen by the list type given at construction, with its sort key,
 * direction and starred filter. It also holds the selected song and its star, rating and download
 * actions. The fetched songs sit in loaded, and a combined flow derives the shown list, so sorting
 * or filtering never fetches again. Star and rating changes go to the repository first and then
 * patch both the selection and the loaded list, which keeps the sheet and the row in step without
 * a reload. Downloads go through the download manager, whose list is exposed for the rows.
 */
package paige.navic.ui.screens.song.viewmodels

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
import paige.navic.data.database.entities.DownloadEntity
import paige.navic.data.database.entities.StarredItemType
import paige.navic.data.repository.LibraryRepository
import paige.navic.domain.manager.DownloadManager
import paige.navic.domain.models.DomainSong
import paige.navic.domain.models.DomainSongListType
import paige.navic.domain.models.ListFilter
import paige.navic.ui.core.UiState
import paige.navic.ui.core.loadFrom

/**
 * Default keeps the order the repository returned.
 */
enum class SongSorting { Default, Title, Artist, Album, Duration }

class SongListViewModel(
	private val type: DomainSongListType,
	private val repository: LibraryRepository,
	private val downloads: DownloadManager,
) : ViewModel() {
	val selectedSorting = MutableStateFlow(SongSorting.Default)
	val selectedReversed = MutableStateFlow(false)
	val selectedFilters = MutableStateFlow<ImmutableSet<ListFilter>>(persistentSetOf())
	private val loaded = MutableStateFlow<UiState<List<DomainSong>>>(UiState.Loading)
	/**
	 * With Starred active, only songs whose starred is true remain. Sorting by Artist compares
	 * lowercased names, and sortedBy puts songs with a null artist first. Reversing then moves
	 * them to the end.
	 */
	val songsState: StateFlow<UiState<List<DomainSong>>> =
		combine(loaded, selectedSorting, selectedReversed, selectedFilters) { state, sorting, reversed, filters ->
			if (state !is UiState.Success) state
			else UiState.Success(
				state.data
					.filter { ListFilter.Starred !in filters || it.starred }
					.let { songs ->
						when (sorting) {
							SongSorting.Default -> songs
							SongSorting.Title -> songs.sortedBy { it.title.lowercase() }
							SongSorting.Artist -> songs.sortedBy { it.artist?.lowercase() }
							SongSorting.Album -> songs.sortedBy { it.album?.lowercase() }
							SongSorting.Duration -> songs.sortedBy { it.duration }
						}
					}
					.let { if (reversed) it.reversed() else it }
			)
		}.stateIn(viewModelScope, SharingStarted.Eagerly, UiState.Loading)
	val selectedSong = MutableStateFlow<DomainSong?>(null)
	/**
	 * Follows the selection, so it changes once updateSelected writes the new copy. It is false
	 * when nothing is selected.
	 */
	val starred: StateFlow<Boolean> = selectedSong.map { it?.starred == true }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
	/**
	 * 0 when no song is selected or the song has no rating.
	 */
	val selectedSongRating: StateFlow<Int> = selectedSong.map { it?.userRating ?: 0 }.stateIn(viewModelScope, SharingStarted.Eagerly, 0)
	val allDownloads: StateFlow<List<DownloadEntity>> = downloads.downloads.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

	init { refreshSongs(false) }

	fun setSorting(sorting: SongSorting) { selectedSorting.value = sorting }
	fun setReversed(reversed: Boolean) { selectedReversed.value = reversed }

	fun toggleFilter(filter: ListFilter) {
		selectedFilters.value = selectedFilters.value.let { if (filter in it) it - filter else it + filter }.toImmutableSet()
	}

	/** Loads the songs; unless [manual], a list already loaded is kept. */
	fun refreshSongs(manual: Boolean) {
		// Unless manual is true, a list already loaded is kept. Loading or Error still lets the
		// load run.
		if (!manual && loaded.value is UiState.Success) return
		viewModelScope.launch {
			loaded.loadFrom { repository.songs(type) }
		}
	}

	fun selectSong(song: DomainSong) { selectedSong.value = song }
	fun clearSelection() { selectedSong.value = null }

	fun starSong(starred: Boolean) = updateSelected({ it.copy(starred = starred) }) {
		repository.setStarred(it.id, StarredItemType.SONG, starred)
	}

	fun rateSelectedSong(rating: Int) = updateSelected({ it.copy(userRating = rating) }) {
		repository.setRating(it.id, rating)
	}

	/** Sends a change of the selected song, then shows it in the selection and the list. */
	private fun updateSelected(change: (DomainSong) -> DomainSong, send: suspend (DomainSong) -> Unit) {
		// Does nothing when no song is selected. The song is captured before the launch, so the
		// change applies to the song selected at call time.
		val song = selectedSong.value ?: return
		viewModelScope.launch {
			try {
				// The server call runs first, and the local copies change only if it succeeds, so
				// a failure leaves the star or rating as it was.
				send(song)
				val updated = change(song)
				// Checked again because another song may have been selected while the call ran.
				// The list is patched either way.
				if (selectedSong.value?.id == song.id) selectedSong.value = updated
				(loaded.value as? UiState.Success)?.let { s -> loaded.value = UiState.Success(s.data.map { if (it.id == song.id) updated else it }) }
			} catch (e: Exception) {
				// A failure replaces the whole list state with Error, not just the one song.
				loaded.value = UiState.Error(e)
			}
		}
	}

	fun downloadSong(song: DomainSong) {
		// Called directly, not in a coroutine; the returned job is not kept here.
		downloads.download(song.id)
	}

	fun cancelDownload(songId: String) {
		viewModelScope.launch { downloads.cancel(songId) }
	}

	fun deleteDownload(songId: String) {
		viewModelScope.launch { downloads.delete(songId) }
	}
}

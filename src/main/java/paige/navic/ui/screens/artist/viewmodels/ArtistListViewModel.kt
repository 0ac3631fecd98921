/*
 * Holds the artist list screen's state. A single list is fetched, and artistsState applies the
 * list type and filters to it, so switching either never refetches. Selecting an artist starts
 * loading its albums as a Deferred. One job publishes them for the sheet, while the queue actions
 * await the same Deferred and so still run after the sheet closes. A failed load, star or queue
 * action turns the whole list into Error until clearError refetches it.
 */
package paige.navic.ui.screens.artist.viewmodels

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentSetOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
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
import paige.navic.domain.models.DomainArtist
import paige.navic.domain.models.DomainArtistListType
import paige.navic.domain.models.ListFilter
import paige.navic.shared.MediaPlayerViewModel
import paige.navic.ui.core.UiState
import paige.navic.ui.core.loadFrom

class ArtistListViewModel(
	type: DomainArtistListType,
	private val repository: LibraryRepository,
) : ViewModel() {
	val gridState = LazyGridState()
	val listType = MutableStateFlow(type)
	val selectedFilters = MutableStateFlow<ImmutableSet<ListFilter>>(persistentSetOf())
	private val loaded = MutableStateFlow<UiState<List<DomainArtist>>>(UiState.Loading)
	/**
	 * The Starred filter or the Starred list type keeps only starred artists. MostAlbums sorts by
	 * album count from high to low, so counts 3, 10, 5 become 10, 5, 3; other types keep the
	 * fetched order.
	 */
	val artistsState: StateFlow<UiState<List<DomainArtist>>> = combine(loaded, listType, selectedFilters) { state, type, filters ->
		if (state !is UiState.Success) state
		else UiState.Success(
			state.data
				.filter { (ListFilter.Starred !in filters && type != DomainArtistListType.Starred) || it.starred }
				.let { if (type == DomainArtistListType.MostAlbums) it.sortedByDescending { a -> a.albumCount } else it }
		)
	}.stateIn(viewModelScope, SharingStarted.Eagerly, UiState.Loading)
	val selectedArtist = MutableStateFlow<DomainArtist?>(null)
	/** The selected artist's albums with their songs; null until loaded. */
	val selectedArtistAlbums = MutableStateFlow<ImmutableList<DomainAlbum>?>(null)
	val starred: StateFlow<Boolean> = selectedArtist.map { it?.starred == true }.stateIn(viewModelScope, SharingStarted.Eagerly, false)
	/** The selected artist's albums as they load; kept after the sheet closes for actions under way. */
	private var albums: Deferred<ImmutableList<DomainAlbum>>? = null
	/**
	 * This job only publishes to selectedArtistAlbums, so cancelling it leaves the Deferred in
	 * albums running.
	 */
	private var albumsJob: Job? = null

	init { refreshArtists(false) }

	fun setListType(type: DomainArtistListType) { listType.value = type }

	fun toggleFilter(filter: ListFilter) {
		selectedFilters.value = selectedFilters.value.let { if (filter in it) it - filter else it + filter }.toImmutableSet()
	}

	/** Loads the artists; unless [forced], a list already loaded is kept. */
	fun refreshArtists(forced: Boolean) {
		if (!forced && loaded.value is UiState.Success) return
		viewModelScope.launch {
			// The request takes no list type, so every list type works on the same fetched list.
			loaded.loadFrom { repository.artists() }
		}
	}

	fun selectArtist(artist: DomainArtist) {
		selectedArtist.value = artist
		// Cleared first so that the sheet never shows the previous artist's albums while the new
		// ones load.
		selectedArtistAlbums.value = null
		// Stops the previous publisher, so a slow earlier load cannot overwrite the new artist's
		// albums.
		albumsJob?.cancel()
		// async keeps the result or its exception in the Deferred, and await rethrows it to each
		// waiter.
		val pending = viewModelScope.async { repository.artistAlbums(artist.id).toImmutableList() }
		albums = pending
		albumsJob = viewModelScope.launch {
			try {
				selectedArtistAlbums.value = pending.await()
			} catch (e: Exception) {
				loaded.value = UiState.Error(e)
			}
		}
	}

	fun clearSelection() {
		// albums is left in place, so queue actions already under way still get the last artist's
		// albums.
		albumsJob?.cancel()
		selectedArtist.value = null
		selectedArtistAlbums.value = null
	}

	fun starArtist(starred: Boolean) {
		val artist = selectedArtist.value ?: return
		viewModelScope.launch {
			try {
				repository.setStarred(artist.id, StarredItemType.ARTIST, starred)
				val updated = artist.copy(starred = starred)
				// The selection is replaced only if the same artist is still selected, so a late
				// reply does not bring back an old selection.
				if (selectedArtist.value?.id == artist.id) selectedArtist.value = updated
				(loaded.value as? UiState.Success)?.let { s -> loaded.value = UiState.Success(s.data.map { if (it.id == artist.id) updated else it }) }
			} catch (e: Exception) {
				loaded.value = UiState.Error(e)
			}
		}
	}

	/** Queues the selected artist's albums after the current song, in album order. */
	fun playArtistAlbumsNext(player: MediaPlayerViewModel) = withAlbums { albums ->
		albums.asReversed().forEach { player.playNext(it) }
	}

	/**
	 * Appends the albums in album order, with no reversal, unlike playArtistAlbumsNext.
	 */
	fun addArtistAlbumsToQueue(player: MediaPlayerViewModel) = withAlbums { albums ->
		albums.forEach { player.addToQueue(it) }
	}

	/** Runs [action] on the selected artist's albums once they are loaded, even if the sheet closed meanwhile. */
	private fun withAlbums(action: (List<DomainAlbum>) -> Unit) {
		// Nothing happens if no artist was ever selected. After any selection, albums keeps
		// pointing at the last selected artist, even after the selection is cleared.
		val pending = albums ?: return
		viewModelScope.launch {
			try {
				action(pending.await())
			} catch (e: Exception) {
				loaded.value = UiState.Error(e)
			}
		}
	}

	fun clearError() {
		if (loaded.value is UiState.Error) refreshArtists(true)
	}
}

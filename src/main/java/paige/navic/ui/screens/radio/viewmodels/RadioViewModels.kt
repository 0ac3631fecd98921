/*
 * Two view models for internet radio. One loads and keeps the station list for a grid; the other
 * creates a station on the server from three text fields. The list loads once at construction, and
 * later only on a forced refresh or after an error. Creation sets Loading while the call runs. It
 * then sets Success and sends a buffered Dismiss event, or sets Error with the exception and sends
 * no event.
 */
package paige.navic.ui.screens.radio.viewmodels

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.text.input.TextFieldState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import paige.navic.data.api.SubsonicApi
import paige.navic.data.repository.LibraryRepository
import paige.navic.domain.models.DomainRadio
import paige.navic.ui.core.UiState
import paige.navic.ui.core.loadFrom

class RadioListViewModel(private val repository: LibraryRepository) : ViewModel() {
	val gridState = LazyGridState()
	private val _radiosState = MutableStateFlow<UiState<List<DomainRadio>>>(UiState.Loading)
	val radiosState: StateFlow<UiState<List<DomainRadio>>> = _radiosState

	init { refreshRadios(false) }

	/** Loads the stations; unless [forced], a list already loaded is kept. */
	fun refreshRadios(forced: Boolean) {
		// Returning early when the state is already Success keeps unforced calls from fetching
		// again. Any other state, Loading included, lets the call through.
		if (!forced && _radiosState.value is UiState.Success) return
		viewModelScope.launch {
			_radiosState.loadFrom { repository.radios() }
		}
	}

	fun clearError() {
		// Reloads only after an error; a loaded list is left as it is.
		if (_radiosState.value is UiState.Error) refreshRadios(true)
	}
}

/** Creates an internet radio station on the server; the homepage is optional. */
class RadioCreateDialogViewModel(private val api: SubsonicApi) : ViewModel() {
	sealed interface Event {
		data object Dismiss : Event
	}

	val name = TextFieldState()
	val streamUrl = TextFieldState()
	val homepageUrl = TextFieldState()
	private val _creationState = MutableStateFlow<UiState<Any>>(UiState.Success(Unit))
	val creationState: StateFlow<UiState<Any>> = _creationState
	private val _events = Channel<Event>(Channel.BUFFERED)
	val events: Flow<Event> = _events.receiveAsFlow()

	fun create() {
		viewModelScope.launch {
			_creationState.value = UiState.Loading
			try {
				// The name and stream URL are sent trimmed, even when empty. A blank homepage
				// becomes null.
				api.createInternetRadioStation(
					name.text.toString().trim(),
					streamUrl.text.toString().trim(),
					homepageUrl.text.toString().trim().ifEmpty { null },
				)
				_creationState.value = UiState.Success(Unit)
				_events.send(Event.Dismiss)
			} catch (e: Exception) {
				_creationState.value = UiState.Error(e)
			}
		}
	}
}

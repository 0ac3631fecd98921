/*
 * Deletes an item on the server for a confirmation dialog and reports progress through state.
 * Dismiss is sent only after the server call returns, so a failure leaves the dialog open with the
 * error.
 */
package paige.navic.ui.components.dialogs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import navic.composeapp.generated.resources.Res
import navic.composeapp.generated.resources.info_delete_playlist
import org.jetbrains.compose.resources.StringResource
import paige.navic.data.api.SubsonicApi
import paige.navic.ui.core.UiState

/** What can be deleted, with the question the dialog asks. */
enum class DeletionEndpoint(val questionText: StringResource) {
	PLAYLIST(Res.string.info_delete_playlist),
}

/**
 * An instance serves one deletion dialog. Calling delete again while one is running starts a
 * second request.
 */
class DeletionViewModel(private val api: SubsonicApi) : ViewModel() {
	sealed interface Event {
		data object Dismiss : Event
	}

	/**
	 * Starts as Success, so a new dialog shows no spinner or error.
	 */
	private val _state = MutableStateFlow<UiState<Unit>>(UiState.Success(Unit))
	val state: StateFlow<UiState<Unit>> = _state
	/**
	 * Buffered, so Dismiss is not lost if no collector is active yet. receiveAsFlow gives each
	 * event to one collector only.
	 */
	private val _events = Channel<Event>(Channel.BUFFERED)
	val events: Flow<Event> = _events.receiveAsFlow()

	fun delete(endpoint: DeletionEndpoint, id: String) {
		viewModelScope.launch {
			// Loading is set before the call, so the dialog can show progress while it waits.
			_state.value = UiState.Loading
			try {
				when (endpoint) {
					DeletionEndpoint.PLAYLIST -> api.deletePlaylist(id)
				}
				// Success is set before Dismiss, so a collector reacting to Dismiss already sees
				// the final state.
				_state.value = UiState.Success(Unit)
				_events.send(Event.Dismiss)
			} catch (e: Exception) {
				// Any Exception is caught and kept in state for display. No Dismiss is sent.
				_state.value = UiState.Error(e)
			}
		}
	}
}

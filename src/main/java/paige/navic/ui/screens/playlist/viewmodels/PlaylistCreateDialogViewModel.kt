/*
 * Creates a server playlist from the name typed into the text field and the songs given at
 * construction. Progress goes out through a state flow and the result through a one-shot event.
 * creationState starts as Success, becomes Loading while the call runs, and ends as Success or
 * Error. A Dismiss event carrying the new playlist is sent only on success, and the dialog
 * collects it to close.
 */
package paige.navic.ui.screens.playlist.viewmodels

import androidx.compose.foundation.text.input.TextFieldState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import paige.navic.data.api.SubsonicApi
import paige.navic.data.database.mappers.toDomainModel
import paige.navic.data.database.mappers.toEntity
import paige.navic.domain.models.DomainPlaylist
import paige.navic.domain.models.DomainSong
import paige.navic.ui.core.UiState

/** Creates a playlist named by the user, holding [songs]. */
class PlaylistCreateDialogViewModel(
	private val songs: ImmutableList<DomainSong>,
	private val api: SubsonicApi,
) : ViewModel() {
	sealed interface Event {
		data class Dismiss(val playlist: DomainPlaylist) : Event
	}

	val name = TextFieldState()
	private val _creationState = MutableStateFlow<UiState<Unit>>(UiState.Success(Unit))
	val creationState: StateFlow<UiState<Unit>> = _creationState
	/**
	 * Buffered, so send can queue the Dismiss event without waiting for a collector.
	 */
	private val _events = Channel<Event>(Channel.BUFFERED)
	val events: Flow<Event> = _events.receiveAsFlow()

	fun create() {
		// The name is read and trimmed before the coroutine starts, so edits made during the call
		// do not change what is sent.
		val playlistName = name.text.toString().trim()
		viewModelScope.launch {
			_creationState.value = UiState.Loading
			// If the fallback finds no playlist with that name, maxBy throws and the catch below
			// turns it into Error. created is compared as a string, with null counting as empty.
			try {
				// Servers that answer without the playlist have it as their newest of that name.
				val playlist = api.createPlaylist(playlistName, songs.map { it.id })
					?: api.getPlaylists().filter { it.name == playlistName }.maxBy { it.created.orEmpty() }
				_creationState.value = UiState.Success(Unit)
				// The server model goes through the entity and domain mappers, so the event
				// carries a DomainPlaylist.
				_events.send(Event.Dismiss(playlist.toEntity().toDomainModel()))
			} catch (e: Exception) {
				_creationState.value = UiState.Error(e)
			}
		}
	}
}

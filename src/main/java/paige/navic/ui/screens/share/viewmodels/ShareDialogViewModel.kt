/*
 * Creates a share for an item through the Subsonic API and keeps the resulting link as UI state.
 * An optional duration becomes an absolute expiry time, and loadFrom writes the outcome into the
 * state flow.
 */
package paige.navic.ui.screens.share.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import paige.navic.data.api.SubsonicApi
import paige.navic.ui.core.UiState
import paige.navic.ui.core.loadFrom
import kotlin.time.Duration

/** Creates share links; the state holds the last link, or null before the first. */
class ShareDialogViewModel(private val api: SubsonicApi) : ViewModel() {
	private val _state = MutableStateFlow<UiState<String?>>(UiState.Success(null))
	val state: StateFlow<UiState<String?>> = _state

	fun share(id: String, expiry: Duration?) {
		viewModelScope.launch {
			// The expiry is now plus the duration, in epoch milliseconds: one hour from 1,000,000
			// ms gives 4,600,000. A null duration passes null.
			_state.loadFrom { api.createShare(id, expiry?.let { System.currentTimeMillis() + it.inWholeMilliseconds }) }
		}
	}
}

package paige.navic.ui.core

import kotlinx.coroutines.flow.MutableStateFlow

sealed interface UiState<out T> {
	/** The loaded data, in the Success state only. */
	val data: T? get() = null

	data object Loading : UiState<Nothing>
	data class Success<T>(override val data: T) : UiState<T>
	data class Error(val error: Exception) : UiState<Nothing>
}

sealed interface LoginUiState {
	data object LoggedOut : LoginUiState
	data object Loading : LoginUiState
	data object Success : LoginUiState
	data class Error(val error: Exception) : LoginUiState
}

/** Sets Loading, then what [load] returns, or Error with what it throws. */
suspend fun <T> MutableStateFlow<UiState<T>>.loadFrom(load: suspend () -> T) {
	value = UiState.Loading
	value = try {
		UiState.Success(load())
	} catch (e: Exception) {
		UiState.Error(e)
	}
}

package paige.navic.domain.manager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import paige.navic.data.api.SubsonicApi
import paige.navic.ui.core.LoginUiState

/**
 * Whether the app is logged in to a server. Credentials are stored only after the server accepted
 * them, so a stored user means logged in.
 */
class LoginManager(
	private val prefs: PreferenceManager,
	private val api: SubsonicApi,
) {
	private val _loginState = MutableStateFlow<LoginUiState>(
		if (prefs.username.isNotEmpty()) LoginUiState.Success else LoginUiState.LoggedOut
	)
	val loginState: StateFlow<LoginUiState> = _loginState.asStateFlow()

	suspend fun login(serverUrl: String, username: String, password: String) {
		if (serverUrl.isBlank() || username.isBlank() || password.isEmpty()) return
		_loginState.value = LoginUiState.Loading
		_loginState.value = try {
			api.ping(serverUrl.trim(), username.trim(), password)
			prefs.serverUrl = serverUrl.trim()
			prefs.username = username.trim()
			prefs.password = password
			LoginUiState.Success
		} catch (e: Exception) {
			LoginUiState.Error(e)
		}
	}
}

/*
 * Collects a server address, username and password and hands them to the injected login manager,
 * whose login state drives the button and any error text. Field values survive configuration
 * changes through saveable state, and the login call runs in a coroutine tied to this composition.
 */
package paige.navic.ui.screens.login

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch
import navic.composeapp.generated.resources.Res
import navic.composeapp.generated.resources.action_log_in
import navic.composeapp.generated.resources.label_password
import navic.composeapp.generated.resources.label_server_url
import navic.composeapp.generated.resources.label_username
import navic.composeapp.generated.resources.title_login
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import paige.navic.domain.manager.LoginManager
import paige.navic.ui.components.common.FormButton
import paige.navic.ui.core.LoginUiState

@Composable
fun LoginScreen() {
	val loginManager = koinInject<LoginManager>()
	// collectAsStateWithLifecycle stops collecting while the lifecycle is below started, so state
	// updates resume when the screen returns.
	val state by loginManager.loginState.collectAsStateWithLifecycle()
	// Leaving composition cancels this scope, and with it any login still running.
	val scope = rememberCoroutineScope()
	var server by rememberSaveable { mutableStateOf("") }
	var username by rememberSaveable { mutableStateOf("") }
	var password by rememberSaveable { mutableStateOf("") }

	Column(
		modifier = Modifier.fillMaxSize().padding(24.dp),
		verticalArrangement = Arrangement.spacedBy(12.dp)
	) {
		Text(stringResource(Res.string.title_login), style = MaterialTheme.typography.headlineMedium)
		OutlinedTextField(server, { server = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(Res.string.label_server_url)) }, singleLine = true)
		OutlinedTextField(username, { username = it }, Modifier.fillMaxWidth(), label = { Text(stringResource(Res.string.label_username)) }, singleLine = true)
		OutlinedTextField(
			password, { password = it }, Modifier.fillMaxWidth(),
			label = { Text(stringResource(Res.string.label_password)) },
			singleLine = true,
			visualTransformation = PasswordVisualTransformation()
		)
		// Disabled while loading, so taps can't launch overlapping logins, and until server and
		// username hold non-blank text and the password is non-empty; a password of only spaces is
		// accepted.
		FormButton(
			onClick = { scope.launch { loginManager.login(server, username, password) } },
			enabled = state !is LoginUiState.Loading && server.isNotBlank() && username.isNotBlank() && password.isNotEmpty()
		) {
			// The spinner replaces the label for the whole Loading state.
			if (state is LoginUiState.Loading) CircularProgressIndicator()
			else Text(stringResource(Res.string.action_log_in))
		}
		(state as? LoginUiState.Error)?.error?.let {
			// An error with a null message shows an empty line in the error colour.
			Text(it.message.orEmpty(), color = MaterialTheme.colorScheme.error)
		}
	}
}

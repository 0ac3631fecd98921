/*
 * Drives MainActivity's login screen, which createAndroidComposeRule launches fresh for each test,
 * and checks the outcome in LoginManager's loginState, read through Koin's GlobalContext. The
 * helper fills all three fields and taps the second "Log in" node.
 */
package paige.navic

import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import paige.navic.androidApp.MainActivity
import paige.navic.domain.manager.LoginManager
import paige.navic.ui.core.LoginUiState

@RunWith(AndroidJUnit4::class)
class LoginTest {
	@get:Rule
	val rule = createAndroidComposeRule<MainActivity>()

	private fun logIn(password: String) {
		rule.onNodeWithText("Server URL").performTextInput(SERVER)
		rule.onNodeWithText("Username").performTextInput("admin")
		rule.onNodeWithText("Password").performTextInput(password)
		loginButton().performClick()
	}

	// The screen's title says "Log in" too; the button comes after it.
	private fun loginButton() = rule.onAllNodesWithText("Log in")[1]

	@Test
	fun goodCredentialsReachTheLibrary() {
		logIn("admin123")
		// The login fields vanishing means the app has left the login screen; only then is the
		// state read.
		rule.waitUntil(10_000) { rule.onAllNodesWithText("Server URL").fetchSemanticsNodes().isEmpty() }
		assertEquals(LoginUiState.Success, GlobalContext.get().get<LoginManager>().loginState.value)
	}

	@Test
	fun wrongPasswordShowsTheServersError() {
		logIn("wrong")
		// The error is awaited in the state first; its message must then appear on screen while
		// the form stays.
		rule.waitUntil(10_000) { GlobalContext.get().get<LoginManager>().loginState.value is LoginUiState.Error }
		val error = GlobalContext.get().get<LoginManager>().loginState.value as LoginUiState.Error
		rule.onNodeWithText(error.error.message!!).assertExists()
		rule.onNodeWithText("Server URL").assertExists()
	}

	@Test
	fun anEmptyFieldSendsNothing() {
		rule.onNodeWithText("Server URL").performTextInput(SERVER)
		rule.onNodeWithText("Username").performTextInput("admin")
		loginButton().performClick()
		rule.waitForIdle()
		// No password was typed, so the state must still be LoggedOut once the tap has settled.
		assertEquals(LoginUiState.LoggedOut, GlobalContext.get().get<LoginManager>().loginState.value)
	}
}

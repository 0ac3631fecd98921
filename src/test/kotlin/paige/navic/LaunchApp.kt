package paige.navic

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import paige.navic.androidApp.MainActivity
import java.io.File

/**
 * Starts the app the way a person would see it (README: the start command). Robolectric is the
 * host: it launches MainActivity, then the screen is written to target/screen.png and its text
 * to the console. Not a test: surefire runs it only when asked with -Dtest=LaunchApp.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class LaunchApp {
	@get:Rule
	val rule = createAndroidComposeRule<MainActivity>()

	@Test
	fun launch() {
		// -Dnavic.login=USER:PASSWORD logs in through the login screen, as a person would type it.
		System.getProperty("navic.login")?.takeIf { it.isNotEmpty() }?.split(":", limit = 2)?.let { (user, password) ->
			bindPlaybackService()
			rule.onNodeWithText("Server URL").performTextInput(SERVER)
			rule.onNodeWithText("Username").performTextInput(user)
			rule.onNodeWithText("Password").performTextInput(password)
			rule.onAllNodesWithText("Log in")[1].performClick()
			rule.waitUntil(10_000) { rule.onAllNodesWithText("Server URL").fetchSemanticsNodes().isEmpty() }
			Thread.sleep(3000)
		}
		rule.waitForIdle()
		Thread.sleep(1500)
		rule.waitForIdle()
		val view = rule.activity.window.decorView
		val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
		view.draw(Canvas(bitmap))
		File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
		println("Screenshot: target/screen.png\nText on screen:")
		rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
			.fetchSemanticsNodes()
			.flatMap { it.config[SemanticsProperties.Text] }
			.forEach { println("  $it") }
	}
}

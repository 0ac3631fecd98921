package paige.navic

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import paige.navic.androidApp.MainActivity
import paige.navic.domain.manager.PreferenceManager
import java.io.File

/**
 * Starts the app the way a person would see it (README: the start command). Robolectric is the
 * host: it starts the playback service and launches MainActivity, then the screen is written to
 * target/screen.png and its text to the console. Not a test: surefire runs it only when asked
 * with -Dtest=LaunchApp.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h891dp")
class LaunchApp {
	@get:Rule
	val rule = createEmptyComposeRule()

	@Test
	fun launch() {
		// -Dnavic.updateFeed=URL is the update feed setting, for the update sheet.
		System.getProperty("navic.updateFeed")?.takeIf { it.isNotEmpty() }?.let { koin<PreferenceManager>().updateFeedUrl = it }
		bindPlaybackService()
		val scenario = ActivityScenario.launch(MainActivity::class.java)
		// -Dnavic.login=USER:PASSWORD logs in through the login screen, as a person would type it.
		System.getProperty("navic.login")?.takeIf { it.isNotEmpty() }?.split(":", limit = 2)?.let { (user, password) ->
			rule.onNodeWithText("Server URL").performTextInput(SERVER)
			rule.onNodeWithText("Username").performTextInput(user)
			rule.onNodeWithText("Password").performTextInput(password)
			rule.onAllNodesWithText("Log in")[1].performClick()
			rule.waitUntil(10_000) { rule.onAllNodesWithText("Server URL").fetchSemanticsNodes().isEmpty() }
		}
		Thread.sleep(3000)
		rule.waitForIdle()
		scenario.onActivity { activity ->
			val view = activity.window.decorView
			val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
			view.draw(Canvas(bitmap))
			File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
		}
		println("Screenshot: target/screen.png\nText on screen:")
		rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsProperties.Text), useUnmergedTree = true)
			.fetchSemanticsNodes()
			.flatMap { it.config[SemanticsProperties.Text] }
			.forEach { println("  $it") }
	}
}

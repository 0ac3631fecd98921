/*
 * A Robolectric Compose test of the acknowledgements screen. It waits for the OkHttp entry, opens
 * its sheet, follows the website action through a confirmation dialog, and checks that a view
 * intent for the expected address is started.
 */
package paige.navic

import android.app.Application
import android.content.Intent
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import paige.navic.ui.screens.settings.SettingsAcknowledgementsScreen

/**
 * The 1400 dp tall screen lets more of a lazy list compose at once, so entries can be found by
 * text without scrolling.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h1400dp")
class AcknowledgementsTest {
	@get:Rule
	val rule = createComposeRule()

	@Test
	fun libraryFromTheJsonOpensItsSheet() {
		rule.setContent { SettingsAcknowledgementsScreen() }
		// Waits up to 10 seconds because the row is not there at first composition.
		rule.waitUntil(10_000) { rule.onAllNodesWithText("OkHttp").fetchSemanticsNodes().isNotEmpty() }
		rule.waitForIdle()
		rule.onNodeWithText("OkHttp").performClick()
		// The sheet counts as open once any text contains the expected substring.
		rule.waitUntil(10_000) { rule.onAllNodesWithText("example-dev", substring = true).fetchSemanticsNodes().isNotEmpty() }
		// A link action asks first; confirming opens the link.
		rule.onNodeWithContentDescription("Website").performClick()
		rule.onNodeWithText("Open link?").assertExists()
		rule.onNodeWithText("OK").performClick()
		// Robolectric records started activities, so the intent launched by OK is read back here
		// and nothing is opened.
		val opened = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
		assertEquals(Intent.ACTION_VIEW, opened.action)
		assertEquals("https://square.github.io/okhttp/", opened.dataString)
	}
}

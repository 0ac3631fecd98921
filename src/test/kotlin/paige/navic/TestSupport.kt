package paige.navic

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ActivityScenario
import org.junit.rules.ExternalResource
import paige.navic.androidApp.MainActivity
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import org.robolectric.Robolectric
import org.robolectric.android.controller.ServiceController
import paige.navic.shared.PlaybackService
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import paige.navic.domain.manager.LoginManager

/** The music server that stubs/server.sh starts; the build passes its address. */
val SERVER: String = System.getProperty("navic.server") ?: "http://127.0.0.1:14041"

inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

/** Logs in as the app does, through LoginManager. */
fun logIn() = runBlocking { koin<LoginManager>().login(SERVER, "admin", "admin123") }

/**
 * The host's part in playback: starts PlaybackService and hands its binder to whoever binds to it,
 * as Android would. Returns the service's controller, to destroy it afterwards.
 */
fun bindPlaybackService(): ServiceController<PlaybackService> {
	val controller = Robolectric.buildService(PlaybackService::class.java).create()
	val service = controller.get()
	shadowOf(ApplicationProvider.getApplicationContext<Application>()).setComponentNameAndServiceForBindService(
		ComponentName(service, PlaybackService::class.java),
		service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE))
	)
	return controller
}

/**
 * The app as a person finds it after logging in: the playback service bound and MainActivity
 * launched; both are closed after the test.
 */
class LoggedInApp : ExternalResource() {
	lateinit var scenario: ActivityScenario<MainActivity>
	private lateinit var service: ServiceController<PlaybackService>

	override fun before() {
		logIn()
		service = bindPlaybackService()
		scenario = ActivityScenario.launch(MainActivity::class.java)
	}

	override fun after() {
		scenario.close()
		service.destroy()
	}
}

/** The [titles] in the order they show, row by row. */
fun ComposeTestRule.shownOrder(titles: List<String>) = titles
	.map { it to onNodeWithText(it).fetchSemanticsNode().boundsInRoot }
	.sortedWith(compareBy({ it.second.top }, { it.second.left }))
	.map { it.first }

/** Waits until some node shows [text]. */
fun ComposeTestRule.waitForText(text: String, substring: Boolean = false) =
	waitUntil(10_000) { onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty() }

/** Runs the main looper until [done] holds, for work that crosses threads. */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
	val end = System.currentTimeMillis() + timeoutMs
	while (!done()) {
		check(System.currentTimeMillis() < end) { "timed out" }
		shadowOf(Looper.getMainLooper()).idle()
		Thread.sleep(20)
	}
}

package paige.navic

import android.os.Looper
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import paige.navic.domain.manager.LoginManager

/** The music server that stubs/server.sh starts; the build passes its address. */
val SERVER: String = System.getProperty("navic.server") ?: "http://127.0.0.1:14040"

inline fun <reified T : Any> koin(): T = GlobalContext.get().get()

/** Logs in as the app does, through LoginManager. */
fun logIn() = runBlocking { koin<LoginManager>().login(SERVER, "admin", "admin123") }

/** Runs the main looper until [done] holds, for work that crosses threads. */
fun idleUntil(timeoutMs: Long = 10_000, done: () -> Boolean) {
	val end = System.currentTimeMillis() + timeoutMs
	while (!done()) {
		check(System.currentTimeMillis() < end) { "timed out" }
		shadowOf(Looper.getMainLooper()).idle()
		Thread.sleep(20)
	}
}

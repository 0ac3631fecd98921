/*
 * Sends error messages with their throwable to Android's Log.e under the given tag.
 */
package paige.navic.util

import android.util.Log

object Logger {
	fun e(tag: String, message: String, throwable: Throwable) {
		Log.e(tag, message, throwable)
	}
}

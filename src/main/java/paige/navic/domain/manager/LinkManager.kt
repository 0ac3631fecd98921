/*
 * Opens a URL with whichever app handles viewing it.
 */
package paige.navic.domain.manager

import android.content.Context
import android.content.Intent
import android.net.Uri

class LinkManager(private val context: Context) {
	fun openLink(url: String) {
		// Starting an activity from a non-Activity context needs NEW_TASK.
		context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
	}
}

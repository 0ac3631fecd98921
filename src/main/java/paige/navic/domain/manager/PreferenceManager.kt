package paige.navic.domain.manager

import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import paige.navic.domain.models.settings.BottomBarCollapseMode
import paige.navic.domain.models.settings.BottomBarVisibilityMode
import paige.navic.domain.models.settings.CoverArtQuality
import paige.navic.domain.models.settings.ListViewMode
import paige.navic.domain.models.settings.OfflineMode
import paige.navic.domain.models.settings.Theme

/**
 * The app's settings as Compose state, so a change recomposes every reader; each write is also
 * stored in SharedPreferences.
 */
class PreferenceManager(context: Context) {
	private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

	var theme by enumPref("theme", Theme.Material)
	var serverUrl by stringPref("serverUrl")
	var username by stringPref("username")
	var password by stringPref("password")
	var offlineMode by enumPref("offlineMode", OfflineMode.Automatic)
	var coverArtQuality by enumPref("coverArtQuality", CoverArtQuality.Medium)
	private var updateChecks by pref(prefs.getBoolean("checkForUpdates", true)) { putBoolean("checkForUpdates", it) }
	/** Whether the app looks for a newer release when it starts. */
	val checkForUpdates get() = updateChecks
	/** Where the latest release is described; empty for nowhere. */
	var updateFeedUrl by stringPref("updateFeedUrl")
	var albumListViewMode by enumPref("albumListViewMode", ListViewMode.Grid)
	var artistListViewMode by enumPref("artistListViewMode", ListViewMode.Grid)
	var playlistListViewMode by enumPref("playlistListViewMode", ListViewMode.Grid)
	var bottomBarVisibilityMode by enumPref("bottomBarVisibilityMode", BottomBarVisibilityMode.AllScreens)
	/** Whether adding a song that is queued already goes ahead without asking. */
	var shushQueueDuplicateDialog by pref(prefs.getBoolean("shushQueueDuplicateDialog", false)) {
		putBoolean("shushQueueDuplicateDialog", it)
	}
	var bottomBarCollapseMode by enumPref("bottomBarCollapseMode", BottomBarCollapseMode.Never)
	/** When the library was last synced in full, in epoch milliseconds; 0 for never. */
	var lastFullSyncTime by pref(prefs.getLong("lastFullSyncTime", 0L)) { putLong("lastFullSyncTime", it) }
	/** The highest bit rate the player streams at, in kbit/s; 0 for the original file. */
	var streamingQuality by pref(prefs.getInt("streamingQuality", 0)) { putInt("streamingQuality", it) }

	fun setCheckForUpdates(enabled: Boolean) {
		updateChecks = enabled
	}

	private fun stringPref(key: String, default: String = "") =
		pref(prefs.getString(key, default) ?: default) { putString(key, it) }

	private inline fun <reified E : Enum<E>> enumPref(key: String, default: E) =
		pref(prefs.getString(key, null)?.let { name -> enumValues<E>().firstOrNull { it.name == name } } ?: default) {
			putString(key, it.name)
		}

	private fun <T> pref(initial: T, write: android.content.SharedPreferences.Editor.(T) -> Unit) =
		object : ReadWriteProperty<Any?, T> {
			var state by mutableStateOf(initial)
			override fun getValue(thisRef: Any?, property: KProperty<*>) = state
			override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
				state = value
				prefs.edit().apply { write(value) }.apply()
			}
		}
}

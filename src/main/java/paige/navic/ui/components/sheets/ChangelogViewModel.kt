package paige.navic.ui.components.sheets

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request
import paige.navic.di.PlatformContext
import paige.navic.domain.manager.PreferenceManager
import paige.navic.util.Logger

/** A release as the update feed describes it: its tag (e.g. "v1.2.0"), notes in Markdown and page. */
@Serializable
data class Release(val tag: String, val body: String, val url: String)

/**
 * Offers the latest release from the update feed while update checks are on, when its version is
 * newer than the installed one.
 */
class ChangelogViewModel(
	context: PlatformContext,
	http: OkHttpClient,
	prefs: PreferenceManager,
) : ViewModel() {
	private val _release = MutableStateFlow<Release?>(null)
	val release: StateFlow<Release?> = _release

	init {
		val installed = context.context.packageManager.getPackageInfo(context.context.packageName, 0).versionName.orEmpty()
		val feed = prefs.updateFeedUrl
		if (prefs.checkForUpdates && feed.isNotBlank()) viewModelScope.launch {
			try {
				val latest = withContext(Dispatchers.IO) {
					http.newCall(Request.Builder().url(feed).build()).execute().use { response ->
						check(response.isSuccessful) { "HTTP ${response.code}" }
						json.decodeFromString<Release>(response.body!!.string())
					}
				}
				if (isNewer(latest.tag, installed)) _release.value = latest
			} catch (e: Exception) {
				Logger.e("Changelog", "update check failed", e)
			}
		}
	}

	fun clearRelease() {
		_release.value = null
	}

	private companion object {
		val json = Json { ignoreUnknownKeys = true }

		/** Compares dotted versions number by number; a leading "v" and missing parts count as nothing and 0. */
		fun isNewer(tag: String, installed: String): Boolean {
			fun parts(version: String) = version.removePrefix("v").split('.', '-').map { it.toIntOrNull() ?: 0 }
			val a = parts(tag)
			val b = parts(installed)
			for (i in 0 until maxOf(a.size, b.size)) {
				val x = a.getOrElse(i) { 0 }
				val y = b.getOrElse(i) { 0 }
				if (x != y) return x > y
			}
			return false
		}
	}
}

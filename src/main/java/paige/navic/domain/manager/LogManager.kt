package paige.navic.domain.manager

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import paige.navic.util.Logger

/** The app's recent errors, kept in memory for showing to the user. */
class LogManager {
	private val _entries = MutableStateFlow<List<String>>(emptyList())
	val entries: StateFlow<List<String>> = _entries

	fun e(tag: String, message: String, throwable: Throwable) {
		Logger.e(tag, message, throwable)
		_entries.update { (it + "$tag: $message: ${throwable.message}").takeLast(200) }
	}
}

/*
 * Backs the data and storage settings screen. It exposes sync, pending-action, download and
 * connectivity state, and runs maintenance actions on them. Every action goes through
 * launchLogged, which runs it in the view model scope and logs a failure instead of passing it on,
 * while cancellation still ends the coroutine. The whole-library download is the long job: its Job
 * is kept so it can be cancelled, and it drives isDownloadingLibrary and libraryDownloadProgress.
 */
package paige.navic.ui.screens.settings.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import paige.navic.data.database.CacheDatabase
import paige.navic.data.database.entities.DownloadStatus
import paige.navic.data.repository.LibraryRepository
import paige.navic.data.repository.SyncState
import paige.navic.domain.manager.ConnectivityManager
import paige.navic.domain.manager.DownloadManager
import paige.navic.domain.manager.PreferenceManager
import paige.navic.domain.manager.StorageManager
import paige.navic.util.Logger

class SettingsDataStorageViewModel(
	private val repository: LibraryRepository,
	private val downloads: DownloadManager,
	private val storage: StorageManager,
	private val cacheDatabase: CacheDatabase,
	private val prefs: PreferenceManager,
	connectivity: ConnectivityManager,
) : ViewModel() {
	val syncState: StateFlow<SyncState> = repository.syncState
	/**
	 * Started eagerly with 0, so the count reads 0 until the repository's flow emits.
	 */
	val pendingActionCount: StateFlow<Int> = repository.pendingActionCount.stateIn(viewModelScope, SharingStarted.Eagerly, 0)
	/**
	 * Counts only entries with status DOWNLOADED; entries with any other status are not counted.
	 */
	val downloadCount: Flow<Int> = downloads.downloads.map { list -> list.count { it.status == DownloadStatus.DOWNLOADED } }
	/** The bytes that downloaded songs take. */
	val downloadSize: Flow<Long> = downloads.downloads.map { storage.downloadsSize() }
	val isDownloadingLibrary = MutableStateFlow(false)
	val libraryDownloadProgress = MutableStateFlow(0f)
	val isOnline: StateFlow<Boolean> = connectivity.isOnline
	private var libraryDownload: Job? = null

	fun syncNow() = launchLogged { repository.sync() }

	fun deleteDownloadedTracks() = launchLogged { downloads.deleteAll() }

	/** Empties the cache, pending actions included, and forgets when it was last synced. */
	fun deleteOfflineDatabase() = launchLogged {
		// The library is cleared first. If that throws, launchLogged logs it and the later steps
		// do not run.
		repository.clearLibrary()
		cacheDatabase.pendingActionDao().clear()
		prefs.lastFullSyncTime = 0L
	}

	fun refreshLibraryCache() = launchLogged {
		// The clear and the sync run in order in one coroutine, so the sync starts from an emptied
		// cache.
		repository.clearLibrary()
		repository.sync()
	}

	/** Downloads every song of the library, syncing first when the cache is empty. */
	fun downloadEntireLibrary() {
		// Calling this again while a download runs replaces libraryDownload with the new job.
		// cancelLibraryDownload then stops only the newer one.
		libraryDownload = launchLogged {
			isDownloadingLibrary.value = true
			libraryDownloadProgress.value = 0f
			try {
				// Only an empty song table triggers a sync. The ids are then read again, so songs
				// added by that sync are included.
				if (cacheDatabase.songDao().getAllSongIds().isEmpty()) repository.sync()
				val songIds = cacheDatabase.songDao().getAllSongIds()
				// Songs download one at a time: each song's job is joined before the next starts.
				songIds.forEachIndexed { i, id ->
					val job = downloads.download(id)
					// Cancelling the library download stops the song under way too.
					try { job.join() } catch (e: CancellationException) { job.cancel(); throw e }
					// Progress rises after each song. With 4 ids it reads 0.25, 0.5, 0.75, 1.0. An
					// empty list never enters the loop, so nothing is divided by zero and progress
					// stays 0.
					libraryDownloadProgress.value = (i + 1f) / songIds.size
				}
			} finally {
				// Runs on success, failure and cancellation, so the flag goes back to false
				// whenever the job ends.
				isDownloadingLibrary.value = false
			}
		}
	}

	fun cancelLibraryDownload() {
		libraryDownload?.cancel()
	}

	private fun launchLogged(block: suspend () -> Unit): Job = viewModelScope.launch {
		try {
			block()
		} catch (e: Exception) {
			// Rethrown so that cancelling, as cancelLibraryDownload does, ends the coroutine
			// instead of being logged as a failure.
			if (e is CancellationException) throw e
			Logger.e("DataStorage", "action failed", e)
		}
	}
}

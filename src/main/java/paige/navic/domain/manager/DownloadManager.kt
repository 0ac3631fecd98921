/*
 * Runs each song download as its own coroutine on the IO pool, indexed by song id, streaming the
 * response into that song's file and mirroring status and progress into the download table.
 * Cancel, delete and deleteAll act on the same job map, and a job removes itself from it when it
 * ends, whatever the outcome.
 */
package paige.navic.domain.manager

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import paige.navic.data.api.SubsonicApi
import paige.navic.data.database.DownloadDatabase
import paige.navic.data.database.entities.DownloadEntity
import paige.navic.data.database.entities.DownloadStatus
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap

/**
 * Downloads songs into the app's storage, one job per song; status and progress are kept in the
 * download records, so every screen that reads them follows along.
 */
class DownloadManager(
	private val api: SubsonicApi,
	private val http: OkHttpClient,
	database: DownloadDatabase,
	private val storage: StorageManager,
) {
	private val dao = database.downloadDao()
	/**
	 * The supervisor keeps one failing download from cancelling the others.
	 */
	private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
	private val jobs = ConcurrentHashMap<String, Job>()

	val downloads = dao.getAllDownloads()

	/**
	 * The job starts lazy, so it cannot reach its own removal in finally before getOrPut has
	 * stored it; a repeat call for a running song gets the stored job, and start() on it has no
	 * effect.
	 */
	fun download(songId: String): Job = jobs.getOrPut(songId) {
		scope.launch(start = CoroutineStart.LAZY) {
			val file = storage.downloadFile(songId)
			dao.insertDownload(DownloadEntity(songId, DownloadStatus.DOWNLOADING, 0f, file.absolutePath))
			try {
				http.newCall(Request.Builder().url(api.downloadUrl(songId)).build()).execute().use { response ->
					val body = response.body
					if (!response.isSuccessful || body == null || body.contentType()?.subtype == "json") {
						throw IOException("Download failed: HTTP ${response.code}")
					}
					// Content length is -1 when unknown, and then no progress is written until the
					// end; with 1,000,000 bytes, 250,000 read gives 0.25.
					val total = body.contentLength()
					var done = 0L
					body.byteStream().use { input ->
						file.outputStream().use { output ->
							val buffer = ByteArray(64 * 1024)
							while (true) {
								// Blocking reads do not notice cancellation, so it is checked once
								// per 64 KiB buffer.
								ensureActive()
								val n = input.read(buffer)
								if (n < 0) break
								output.write(buffer, 0, n)
								done += n
								if (total > 0) dao.updateProgress(songId, DownloadStatus.DOWNLOADING, done.toFloat() / total)
							}
						}
					}
				}
				dao.updateProgress(songId, DownloadStatus.DOWNLOADED, 1f)
			} catch (e: Exception) {
				// A failed download keeps its record as FAILED; a cancelled one is forgotten.
				withContext(NonCancellable) {
					storage.deleteDownload(songId)
					if (e is CancellationException) dao.deleteDownload(songId)
					else dao.updateProgress(songId, DownloadStatus.FAILED, 0f)
				}
				if (e is CancellationException) throw e
			} finally {
				jobs.remove(songId)
			}
		}
	}.also { it.start() }

	/** Stops a running download and forgets it. */
	suspend fun cancel(songId: String) {
		// Joining waits for the job's cleanup, so its file and record are gone on return.
		jobs[songId]?.let { it.cancel(); it.join() }
	}

	suspend fun delete(songId: String) {
		cancel(songId)
		storage.deleteDownload(songId)
		dao.deleteDownload(songId)
	}

	suspend fun deleteAll() {
		jobs.values.forEach { it.cancel() }
		storage.deleteAllDownloads()
		dao.clearAllDownloads()
	}
}

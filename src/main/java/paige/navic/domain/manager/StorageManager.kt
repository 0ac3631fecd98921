package paige.navic.domain.manager

import android.content.Context
import java.io.File

/** Where downloaded songs are kept: one file per song in the app's own storage. */
class StorageManager(context: Context) {
	private val downloads = File(context.filesDir, "downloads")

	fun downloadFile(songId: String): File = File(downloads.apply { mkdirs() }, songId)

	fun downloadsSize(): Long = downloads.listFiles()?.sumOf { it.length() } ?: 0L

	fun deleteDownload(songId: String) {
		downloadFile(songId).delete()
	}

	fun deleteAllDownloads() {
		downloads.deleteRecursively()
	}
}

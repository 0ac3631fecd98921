/*
 * Exercises LibraryRepository and DownloadManager without any UI against the server that SERVER
 * names, logging in before each test. Results are read back from the Room cache, the preferences
 * and the server itself, so the expected counts and names match that server's library.
 */
package paige.navic

import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import paige.navic.data.api.SubsonicApi
import paige.navic.data.database.CacheDatabase
import paige.navic.data.database.entities.DownloadStatus
import paige.navic.data.database.entities.StarredItemType
import paige.navic.data.repository.LibraryRepository
import paige.navic.domain.manager.DownloadManager
import paige.navic.domain.manager.PreferenceManager
import paige.navic.domain.models.settings.OfflineMode
import java.io.File

@RunWith(AndroidJUnit4::class)
class LibraryDataTest {
	@Before
	fun setUp() = logIn()

	@Test
	fun fullSyncFillsTheCache() = runBlocking {
		koin<LibraryRepository>().sync()
		val db = koin<CacheDatabase>()
		assertEquals(listOf("Alpha Band", "Beta Ensemble"), db.artistDao().getArtistsAlphabeticalByName().map { it.name })
		assertEquals(3, db.albumDao().getAllAlbumsList().size)
		// Asking for 100 random songs, more than the library holds, returns every cached song, so
		// the size is the full song count.
		assertEquals(6, db.songDao().getRandomSongs(100).size)
		assertEquals(listOf("Jazz", "Pop", "Rock"), db.genreDao().getGenres().map { it.name })
		assertEquals(1, db.radioDao().getRadios().size)
		assertTrue(koin<PreferenceManager>().lastFullSyncTime > 0)
	}

	@Test
	fun offlineStarWaitsForTheNextSync() = runBlocking {
		val api = koin<SubsonicApi>()
		val repository = koin<LibraryRepository>()
		val song = api.getArtists().first { it.name == "Beta Ensemble" }
			.let { api.getArtist(it.id).album.first() }.let { api.getAlbum(it.id).song.first() }
		// Unstarring first fixes the start state, whatever an earlier run left on the server.
		api.unstar(id = song.id)
		koin<PreferenceManager>().offlineMode = OfflineMode.Always
		// Under OfflineMode.Always the star is only queued as one pending action, so the server
		// still reports starred as null.
		repository.setStarred(song.id, StarredItemType.SONG, true)
		assertEquals(1, repository.pendingActionCount.first())
		assertEquals(null, api.getAlbum(song.albumId!!).song.first { it.id == song.id }.starred)

		koin<PreferenceManager>().offlineMode = OfflineMode.Automatic
		// Under Automatic, sync sends the queued action, which empties the pending count.
		repository.sync()
		assertEquals(0, repository.pendingActionCount.first())
		assertTrue(api.getAlbum(song.albumId).song.first { it.id == song.id }.starred != null)
		api.unstar(id = song.id)
	}

	@Test
	fun songDownloadReachesDownloadedAndDeleteRemovesIt() = runBlocking {
		val api = koin<SubsonicApi>()
		val songId = api.getAlbum(api.getArtist(api.getArtists().first().id).album.first().id).song.first().id
		val downloads = koin<DownloadManager>()
		// join waits for the download job, so the record read next already holds its final status.
		downloads.download(songId).join()
		val record = downloads.downloads.first().single()
		assertEquals(DownloadStatus.DOWNLOADED, record.status)
		val file = File(record.filePath!!)
		assertTrue(file.length() > 0)

		downloads.delete(songId)
		assertTrue(downloads.downloads.first().isEmpty())
		assertFalse(file.exists())

		// The server answers an unknown song with an error, not a file.
		downloads.download("00000000-0000-0000-0000-000000000000").join()
		// single holds because the first record was deleted; the failed download still leaves a
		// record with a file path, but no file at that path.
		val failed = downloads.downloads.first().single()
		assertEquals(DownloadStatus.FAILED, failed.status)
		assertFalse(File(failed.filePath!!).exists())
	}
}

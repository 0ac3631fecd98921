/*
 * Checks PlaybackService's media library tree and MediaPlayerViewModel's queue, with the cache
 * filled by a full sync and the service bound before each test and destroyed after it. Browsing
 * calls the service's LibrarySessionCallback directly through browseChildren, without a media
 * controller.
 */
package paige.navic

import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import com.google.common.collect.ImmutableList
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.android.controller.ServiceController
import paige.navic.data.database.CacheDatabase
import paige.navic.data.database.mappers.toDomainModel
import paige.navic.data.repository.LibraryRepository
import paige.navic.shared.MediaPlayerViewModel
import paige.navic.shared.PlaybackService
import paige.navic.shared.PlaybackServiceHolder
import paige.navic.shared.browseChildren

@RunWith(AndroidJUnit4::class)
class PlaybackTest {
	private lateinit var serviceController: ServiceController<PlaybackService>

	@Before
	fun setUp() {
		logIn()
		// The browse tree is answered from the cache, so the cache must be synced before the
		// service starts.
		runBlocking { koin<LibraryRepository>().sync() }
		serviceController = bindPlaybackService()
	}

	// Sessions are registered process-wide: the next test's service needs this one's gone.
	@After
	fun tearDown() {
		serviceController.destroy()
	}

	private fun children(parentId: String): LibraryResult<ImmutableList<MediaItem>> = runBlocking {
		val svc = koin<PlaybackServiceHolder>().service
		svc.LibrarySessionCallback().browseChildren(svc, parentId, null)
	}

	@Test
	fun browseTreeAnswersFromTheCache() {
		assertEquals(
			listOf("navic_albums", "navic_artists", "navic_playlists", "navic_radios", "navic_shuffle"),
			children("navic_root").value!!.map { it.mediaId }
		)
		val album = runBlocking { koin<CacheDatabase>().albumDao().getAllAlbumsList() }.first { it.name == "Quiet Hours" }
		assertEquals(listOf("Midnight", "Twilight"), children("navic_album_${album.id}").value!!.map { it.mediaMetadata.title.toString() })
		// An unknown parent id gives an empty list, not an error.
		assertEquals(0, children("navic_unknown").value!!.size)

		// Closing the database makes the next read fail, which the callback reports as
		// RESULT_ERROR_IO; this step comes last in the test for that reason.
		koin<CacheDatabase>().close()
		assertEquals(LibraryResult.RESULT_ERROR_IO, children("navic_albums").resultCode)
	}

	@Test
	fun playNowAndAddToQueueChangeTheQueue() {
		val player = koin<MediaPlayerViewModel>()
		val songs = runBlocking { koin<CacheDatabase>().songDao().getRandomSongs(2) }.map { it.toDomainModel() }
		player.playNow(songs[0])
		// playNow works across threads, so the main looper is run until the current song matches.
		idleUntil { player.uiState.value.currentSong == songs[0] }
		player.addToQueueSingle(songs[1])
		// The added song goes after the playing one, which stays current.
		idleUntil { player.uiState.value.queue == songs }
		assertEquals(songs[0], player.uiState.value.currentSong)
	}
}

package paige.navic

import android.content.ComponentName
import android.content.Intent
import androidx.media3.common.MediaItem
import androidx.media3.session.LibraryResult
import com.google.common.collect.ImmutableList
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import paige.navic.data.database.CacheDatabase
import paige.navic.data.database.mappers.toDomainModel
import paige.navic.data.repository.LibraryRepository
import paige.navic.shared.MediaPlayerViewModel
import paige.navic.shared.PlaybackService
import paige.navic.shared.PlaybackServiceHolder
import paige.navic.shared.browseChildren

@RunWith(AndroidJUnit4::class)
class PlaybackTest {
	private val serviceController = Robolectric.buildService(PlaybackService::class.java)

	@Before
	fun setUp() {
		logIn()
		runBlocking { koin<LibraryRepository>().sync() }
		// The host's part: start the service and hand its binder to whoever binds to it.
		val service = serviceController.create().get()
		shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).setComponentNameAndServiceForBindService(
			ComponentName(service, PlaybackService::class.java),
			service.onBind(Intent(MediaSessionService.SERVICE_INTERFACE))
		)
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
		assertEquals(0, children("navic_unknown").value!!.size)

		koin<CacheDatabase>().close()
		assertEquals(LibraryResult.RESULT_ERROR_IO, children("navic_albums").resultCode)
	}

	@Test
	fun playNowAndAddToQueueChangeTheQueue() {
		val player = koin<MediaPlayerViewModel>()
		val songs = runBlocking { koin<CacheDatabase>().songDao().getRandomSongs(2) }.map { it.toDomainModel() }
		player.playNow(songs[0])
		idleUntil { player.uiState.value.currentSong == songs[0] }
		player.addToQueueSingle(songs[1])
		idleUntil { player.uiState.value.queue == songs }
		assertEquals(songs[0], player.uiState.value.currentSong)
	}
}

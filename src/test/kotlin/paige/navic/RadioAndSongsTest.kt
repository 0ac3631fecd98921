/*
 * Drives MainActivity's Radio and Songs sections, launched logged in by the LoggedInApp rule
 * inside the compose rule, and checks the result in MediaPlayerViewModel, DownloadManager or on
 * the server. Sections are opened from the home screen by their clickable text. The station test
 * deletes what it creates on the server. The queue test expects the queue to be empty when it
 * starts, since its first check is a queue of one song.
 */
package paige.navic

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import paige.navic.data.api.SubsonicApi
import paige.navic.data.database.entities.DownloadStatus
import paige.navic.domain.manager.DownloadManager
import paige.navic.shared.MediaPlayerViewModel

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h1400dp")
class RadioAndSongsTest {
	@get:Rule(order = 0)
	val rule = createEmptyComposeRule()

	@get:Rule(order = 1)
	val app = LoggedInApp()

	private fun openSection(name: String) {
		rule.waitForText(name)
		// hasClickAction picks the section's clickable node among nodes with this text.
		rule.onNode(hasText(name) and hasClickAction()).performClick()
	}

	@Test
	fun tappingAStationPlaysIt() {
		openSection("Radio")
		rule.waitForText("Test Radio")
		rule.onNodeWithText("Test Radio").performClick()
		val player = koin<MediaPlayerViewModel>()
		// Polls while running the main looper, because the playback state changes on other
		// threads.
		idleUntil { player.uiState.value.currentRadio?.name == "Test Radio" }
	}

	@Test
	fun createdStationAppearsOnTheServerAndInTheList() {
		openSection("Radio")
		rule.waitForText("Test Radio")
		// The floating button: the one clickable without a text or a description.
		rule.onNode(hasClickAction() and SemanticsMatcher("unlabelled") {
			SemanticsProperties.Text !in it.config && SemanticsProperties.ContentDescription !in it.config
		}).performClick()
		rule.onNodeWithText("Name").performTextInput("Night Owl")
		// OK stays disabled while the stream URL is empty, even once a name is set.
		rule.onNodeWithText("OK").assertIsNotEnabled()
		// This URL is only stored; the test never plays it.
		rule.onNodeWithText("Stream URL").performTextInput("http://127.0.0.1:1/owl.mp3")
		rule.onNodeWithText("OK").assertIsEnabled().performClick()
		// The dialog closes once the server holds the station; until then its field shows the name.
		rule.waitUntil(10_000) { rule.onAllNodesWithText("Stream URL").fetchSemanticsNodes().isEmpty() }
		rule.waitForText("Night Owl")
		val api = koin<SubsonicApi>()
		// single also proves the station was created exactly once.
		val station = runBlocking { api.getInternetRadioStations() }.single { it.name == "Night Owl" }
		// The station is deleted through the raw call, so other tests find the server's stations
		// unchanged.
		runBlocking { api.call("deleteInternetRadioStation", "id" to station.id) }
	}

	@Test
	fun songListSortsAndReverses() {
		openSection("Songs")
		rule.waitForText("Twilight")
		val titles = listOf("Breeze", "Dawn", "Gale", "Midnight", "Morning", "Twilight")
		rule.onNodeWithContentDescription("Sort").performClick()
		// Sorting by title gives the alphabetical order in which titles is written.
		rule.onNodeWithText("Title").performClick()
		rule.waitForIdle()
		// shownOrder compares on-screen positions, top first and then left.
		assertEquals(titles, rule.shownOrder(titles))
		rule.onNodeWithContentDescription("Sort").performClick()
		rule.onNodeWithText("Reversed").performClick()
		rule.waitForIdle()
		assertEquals(titles.reversed(), rule.shownOrder(titles))
	}

	@Test
	fun songDownloadedFromItsSheetCanBeDeleted() {
		openSection("Songs")
		rule.waitForText("Dawn")
		rule.onNodeWithText("Dawn").performClick()
		rule.onNodeWithText("Download").performClick()
		val downloads = koin<DownloadManager>()
		// Polls the download records until the only one reads DOWNLOADED.
		rule.waitUntil(10_000) { runBlocking { downloads.downloads.first() }.singleOrNull()?.status == DownloadStatus.DOWNLOADED }
		// The sheet follows the download's record; its row changes once the record reads DOWNLOADED.
		rule.waitUntil(10_000) { rule.onAllNodesWithText("Delete download", useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
		// The text is matched in the unmerged tree, as in the wait above.
		rule.onNodeWithText("Delete download", useUnmergedTree = true).performClick()
		// Deleting empties the records; the sheet then offers Download again.
		rule.waitUntil(10_000) { runBlocking { downloads.downloads.first() }.isEmpty() }
		rule.waitForText("Download")
	}

	@Test
	fun addingAQueuedSongAgainAsks() {
		openSection("Songs")
		rule.waitForText("Gale")
		rule.onNodeWithText("Gale").performClick()
		rule.onNodeWithText("Add to queue").performClick()
		val player = koin<MediaPlayerViewModel>()
		// The first add puts Gale into an empty queue.
		idleUntil { player.uiState.value.queue?.map { it.title } == listOf("Gale") }
		rule.onNodeWithText("Gale").performClick()
		rule.onNodeWithText("Add to queue").performClick()
		// Gale is already queued, so a second add asks for confirmation first.
		rule.waitForText("Already in the queue")
		rule.onNodeWithText("OK").performClick()
		// Confirming appends the duplicate.
		idleUntil { player.uiState.value.queue?.map { it.title } == listOf("Gale", "Gale") }
		assertTrue(rule.onAllNodesWithText("Already in the queue").fetchSemanticsNodes().isEmpty())
		// Confirming a queued song's play next puts it next, not at the end.
		rule.onNodeWithText("Dawn").performClick()
		rule.onNodeWithText("Add to queue").performClick()
		// Dawn is appended, which brings the queue to three songs.
		idleUntil { player.uiState.value.queue?.size == 3 }
		rule.onNodeWithText("Gale").performClick()
		rule.onNodeWithText("Play next").performClick()
		rule.waitForText("Already in the queue")
		rule.onNodeWithText("OK").performClick()
		// The new Gale comes before Dawn; had it been appended, Dawn would come third instead.
		idleUntil { player.uiState.value.queue?.map { it.title } == listOf("Gale", "Gale", "Gale", "Dawn") }
	}
}

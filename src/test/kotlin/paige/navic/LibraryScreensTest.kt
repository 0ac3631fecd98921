/*
 * Drives MainActivity's Compose UI through the library, album, artist, genre, playlist and share
 * screens, then checks the result on screen, on the server through SubsonicApi, or in
 * MediaPlayerViewModel. The compose rule has the lower order, so it wraps LoggedInApp, which logs
 * in, binds the playback service and launches the activity before each test and closes them after.
 * Work that crosses threads is awaited with waitUntil or idleUntil rather than asserted at once.
 * Playlists that a test adds on the server are removed again.
 */
package paige.navic

import android.content.ClipboardManager
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import paige.navic.data.api.SubsonicApi
import paige.navic.shared.MediaPlayerViewModel

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h1400dp")
class LibraryScreensTest {
	@get:Rule(order = 0)
	val rule = createEmptyComposeRule()

	@get:Rule(order = 1)
	val app = LoggedInApp()

	/**
	 * Waiting for the home text first ensures the tab row exists; matching Role.Tab picks the tab
	 * and not another node with the same text.
	 */
	private fun openTab(name: String) {
		rule.waitForText("Recent albums")
		rule.onNode(hasText(name) and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
	}

	/** The titles among [titles] in the order they show, row by row. */
	@Test
	fun libraryShowsTheAlbumsAndArtists() {
		// The recent albums are those streamed from.
		val api = koin<SubsonicApi>()
		// Takes the first album by name and its first song, which is streamed next.
		val song = runBlocking { api.getAlbum(api.getAlbumList2("alphabeticalByName").first().id).song.first() }
		// The body is closed unread; the call only has to reach the server.
		koin<OkHttpClient>().newCall(Request.Builder().url(api.streamUrl(song.id)).build()).execute().close()
		rule.waitForText("Beta Ensemble")
		rule.onNodeWithContentDescription("Settings").assertExists()
		// hasClickAction picks the clickable section header among nodes with this text.
		rule.onNode(hasText("Recent albums") and hasClickAction()).performClick()
		rule.waitForText("First Light")
		Espresso.pressBack()
		rule.waitForText("Beta Ensemble")
		rule.onNodeWithText("1 album").assertExists()
		rule.onNodeWithText("2 artists · 3 albums · 6 songs").assertExists()
	}

	@Test
	fun albumListSortsByNameAndReverses() {
		openTab("Albums")
		rule.waitForText("Second Wind")
		val names = listOf("First Light", "Quiet Hours", "Second Wind")
		// shownOrder sorts the nodes by top and then left, so this checks reading order on screen,
		// which by name is alphabetical.
		assertEquals(names, rule.shownOrder(names))
		rule.onNodeWithContentDescription("Sort").performClick()
		rule.onNodeWithText("Reversed").performClick()
		rule.waitForIdle()
		// Reversed flips the same order, so the expectation is simply the list reversed.
		assertEquals(names.reversed(), rule.shownOrder(names))
	}

	@Test
	fun albumIsRatedFromItsSheet() {
		val api = koin<SubsonicApi>()
		openTab("Albums")
		rule.waitForText("First Light")
		rule.onNodeWithText("First Light").performClick()
		rule.onNodeWithContentDescription("Rate 4").performClick()
		// The README's server keeps an album's rating on the album's folder.
		fun JsonObject.obj(key: String) = getValue(key).jsonObject
		// api.call returns raw JSON, so the album's folder id is read from the parent field of its
		// first song.
		val album = runBlocking { api.call("getAlbum", "id" to api.getAlbumList2("alphabeticalByName").first().id) }
		val folder = album.obj("album").getValue("song").jsonArray.first().jsonObject.getValue("parent").jsonPrimitive.content
		// The rating sits on the folder's entry in its parent's listing, so the parent directory
		// is fetched as well.
		val parent = runBlocking { api.call("getMusicDirectory", "id" to folder) }.obj("directory").getValue("parent").jsonPrimitive.content
		// Polled, because the rating reaches the server asynchronously after the tap.
		idleUntil {
			val children = runBlocking { api.call("getMusicDirectory", "id" to parent) }.obj("directory").getValue("child").jsonArray
			children.map { it.jsonObject }.single { it.getValue("id").jsonPrimitive.content == folder }["userRating"]?.jsonPrimitive?.content == "4"
		}
		rule.waitForIdle()
		rule.onNodeWithText("Quiet Hours").assertExists()
	}

	@Test
	fun artistSheetAddsTheArtistsSongsToTheQueue() {
		openTab("Artists")
		rule.waitForText("Beta Ensemble")
		// A long press opens the artist's sheet, where the queue action is offered.
		rule.onNodeWithText("Beta Ensemble").performTouchInput { longClick() }
		rule.waitForText("Add to queue")
		rule.onNodeWithText("Add to queue").performClick()
		val player = koin<MediaPlayerViewModel>()
		// The queue must hold exactly these two songs in this order, and nothing else.
		idleUntil { player.uiState.value.queue?.map { it.title } == listOf("Midnight", "Twilight") }
	}

	@Test
	fun genreListShowsTheGenres() {
		rule.waitForText("Genres")
		rule.onNode(hasText("Genres") and hasClickAction()).performClick()
		// This row text appearing shows that the genre list has loaded.
		rule.waitForText("1 albums, 2 songs")
		// onAllNodesWithText is used because a genre name may appear on more than one node.
		listOf("Jazz", "Pop", "Rock").forEach { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty().let(::assertTrue) }
	}

	@Test
	fun playlistIsCreatedAndDeleted() {
		val api = koin<SubsonicApi>()
		openTab("Playlists")
		rule.onNodeWithText("+").performClick()
		// OK stays disabled until a name is typed, so an unnamed playlist cannot be submitted.
		rule.onNodeWithText("OK").assertIsNotEnabled()
		rule.onNodeWithText("Name").performTextInput("Road trip")
		rule.onNodeWithText("OK").performClick()
		// Polling the server ensures the create call has finished before the UI is checked.
		rule.waitUntil(10_000) { runBlocking { api.getPlaylists() }.any { it.name == "Road trip" } }
		// Creating opens the new playlist; back shows the refreshed list.
		rule.waitUntil(10_000) { rule.onAllNodesWithText("+").fetchSemanticsNodes().isEmpty() }
		Espresso.pressBack()
		rule.waitForText("Road trip")

		rule.onNodeWithText("Road trip").performClick()
		rule.onNodeWithText("Delete").performClick()
		rule.onNodeWithText("This cannot be undone.").assertExists()
		// Only one Delete node is left, so the next click hits the dialog's confirm button rather
		// than the menu entry.
		rule.onAllNodesWithText("Delete").fetchSemanticsNodes().size.let { assertEquals(1, it) }
		rule.onNodeWithText("Delete").performClick()
		rule.waitUntil(10_000) { rule.onAllNodesWithText("Road trip").fetchSemanticsNodes().isEmpty() }
		// Also checks the server, not just the screen.
		assertTrue(runBlocking { api.getPlaylists() }.none { it.name == "Road trip" })
	}

	@Test
	@Config(qualifiers = "w411dp-h600dp")
	fun playlistListScrollsToTopWhenItsTabIsTappedAgain() {
		val api = koin<SubsonicApi>()
		val names = (1..20).map { "Mix %02d".format(it) }
		// The playlists are created through the API before the screen opens, so the list loads all
		// of them.
		runBlocking { names.forEach { api.createPlaylist(it, emptyList()) } }
		try {
			openTab("Playlists")
			rule.waitForText("Mix 01")
			// Scrolls to the last index; Mix 01 then leaves the composition, which is awaited by
			// waiting for its nodes to vanish.
			rule.onNode(hasScrollAction()).performScrollToIndex(names.size - 1)
			rule.waitUntil(10_000) { rule.onAllNodesWithText("Mix 01").fetchSemanticsNodes().isEmpty() }
			// Tapping the already selected tab again must bring Mix 01 back into view.
			rule.onNode(hasText("Playlists") and SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)).performClick()
			rule.waitForText("Mix 01")
		} finally {
			// Runs even when the test fails, so later tests see the server without these twenty
			// playlists.
			runBlocking { api.getPlaylists().filter { it.name in names }.forEach { api.deletePlaylist(it.id) } }
		}
	}

	@Test
	fun shareLinkIsCreatedWithItsExpiryAndCopied() {
		openTab("Albums")
		rule.waitForText("Quiet Hours")
		rule.onNodeWithText("Quiet Hours").performClick()
		rule.onNodeWithText("Share").performClick()
		rule.onNodeWithText("Expires after").performClick()
		rule.onNodeWithText("1h").assertExists()
		// hasClickAction separates the confirm button from the Share entry clicked earlier.
		rule.onNode(hasText("Share") and hasClickAction()).performClick()
		var clipboard: ClipboardManager? = null
		// The clipboard service is fetched from the activity on its own thread through onActivity.
		app.scenario.onActivity { clipboard = it.getSystemService(ClipboardManager::class.java) }
		// waitForIdle inside the loop lets Compose settle while the link is copied asynchronously.
		idleUntil { rule.waitForIdle(); clipboard!!.primaryClip?.getItemAt(0)?.text?.contains("/share/") == true }
		val share = runBlocking { koin<SubsonicApi>().call("getShares") }.toString()
		// The raw share list is passed as the message, so a failure shows the JSON it was checked
		// against.
		assertTrue(share, clipboard!!.primaryClip!!.getItemAt(0).text in share && "\"expires\"" in share)
	}
}

/*
 * Drives MainActivity's data-and-storage settings and its update check, logging in through
 * LoginManager before each test and closing the activity after. Each test launches the activity
 * itself, so that it can set preferences, sync or download first. Results are checked on screen
 * and in the Room cache or the preferences.
 */
package paige.navic

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import paige.navic.androidApp.MainActivity
import paige.navic.data.api.SubsonicApi
import paige.navic.data.database.CacheDatabase
import paige.navic.data.repository.LibraryRepository
import paige.navic.domain.manager.DownloadManager
import paige.navic.domain.manager.PreferenceManager

@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w411dp-h1400dp")
class SettingsTest {
	@get:Rule
	val rule = createEmptyComposeRule()

	/**
	 * Stays null until a test launches, so tearDown closes only what was opened.
	 */
	private var scenario: ActivityScenario<MainActivity>? = null

	@Before
	fun setUp() = logIn()

	@After
	fun tearDown() {
		scenario?.close()
	}

	private fun launch() {
		scenario = ActivityScenario.launch(MainActivity::class.java)
	}

	private fun openDataStorage() {
		launch()
		rule.onNodeWithContentDescription("Settings").performClick()
		rule.onNodeWithText("Data and storage").performClick()
		// "Sync now" showing marks the screen as loaded.
		rule.waitForText("Sync now")
	}

	private fun albumCount() = runBlocking { koin<CacheDatabase>().albumDao().getAllAlbumsList().size }

	@Test
	fun syncNowFillsTheCache() {
		openDataStorage()
		// "Never" shows while no full sync has run.
		rule.onNodeWithText("Never").assertExists()
		rule.onNode(hasText("Sync now") and hasClickAction()).performClick()
		// "Just now" replaces "Never" once the sync finishes, after which the cache holds the
		// three albums.
		rule.waitForText("Just now")
		assertEquals(3, albumCount())
	}

	@Test
	fun deletingDownloadedTracksEmptiesTheCount() {
		val api = koin<SubsonicApi>()
		val songId = runBlocking { api.getAlbum(api.getAlbumList2("alphabeticalByName").first().id).song.first().id }
		// The download is awaited before the screen opens, so the count starts at one song.
		runBlocking { koin<DownloadManager>().download(songId).join() }
		openDataStorage()
		// substring, because the count is part of a longer text.
		rule.waitForText("1 song", substring = true)
		rule.onNodeWithText("Delete downloaded tracks").performClick()
		rule.waitForText("0 songs", substring = true)
	}

	@Test
	fun deletingTheOfflineDatabaseEmptiesTheCache() {
		// The cache is filled before the screen opens, so deleting has something to remove.
		runBlocking { koin<LibraryRepository>().sync() }
		openDataStorage()
		rule.onNodeWithText("Delete the offline database").performClick()
		// Deleting the database also resets the sync time, so "Never" shows again.
		rule.waitForText("Never")
		assertEquals(0, albumCount())
	}

	@Test
	fun newerReleaseIsOfferedAndCancelTurnsChecksOff() {
		val prefs = koin<PreferenceManager>()
		prefs.updateFeedUrl = "$SERVER/releases/newer.json"
		launch()
		rule.waitForText("Update available")
		rule.onNodeWithText("Version v1.1.0 is out.").assertExists()
		rule.onNodeWithText("Cancel").performClick()
		rule.waitUntil(10_000) { rule.onAllNodesWithText("Update available").fetchSemanticsNodes().isEmpty() }
		// Cancel on the update sheet turns update checks off in the preferences.
		assertFalse(prefs.checkForUpdates)
	}

	@Test
	fun sameVersionIsNotOffered() {
		koin<PreferenceManager>().updateFeedUrl = "$SERVER/releases/current.json"
		launch()
		rule.waitForText("Recent albums")
		// A fixed wait gives the update check time to answer, because a sheet that never appears
		// cannot be awaited.
		Thread.sleep(1000)
		rule.waitForIdle()
		assertTrue(rule.onAllNodesWithText("Update available").fetchSemanticsNodes().isEmpty())
	}
}

/*
 * Builds the root composable, which holds the back stack, the shared state and the screen routing.
 * The login state picks the stack's single root, and a login or logout throws the old stack away.
 * The stack, snackbar state, platform context and bottom-bar scroll manager are provided as
 * composition locals, so screens can push destinations and show messages. NavDisplay turns the top
 * entry into its screen. Back gestures pop the stack, and the predictive-back offsets and scale
 * move the displayed content through a graphics layer.
 */
package paige.navic

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.navigation3.runtime.NavEntry
import androidx.navigation3.ui.NavDisplay
import org.koin.compose.koinInject
import paige.navic.di.BottomBarScrollManager
import paige.navic.di.LocalBottomBarScrollManager
import paige.navic.di.LocalNavStack
import paige.navic.di.LocalPlatformContext
import paige.navic.di.LocalSnackBarState
import paige.navic.di.PlatformContext
import paige.navic.domain.manager.LoginManager
import paige.navic.domain.manager.PreferenceManager
import paige.navic.domain.models.settings.BottomBarCollapseMode
import paige.navic.ui.components.layouts.NestedTopBar
import paige.navic.ui.components.layouts.NestedTopBarDefaults
import paige.navic.ui.components.sheets.ChangelogSheet
import paige.navic.ui.components.layouts.RootBottomBar
import paige.navic.ui.core.LoginUiState
import paige.navic.ui.navigation.Screen
import paige.navic.ui.navigation.rememberPredictiveBackState
import paige.navic.ui.screens.album.AlbumListScreen
import paige.navic.ui.screens.artist.ArtistListScreen
import paige.navic.ui.screens.genre.GenreListScreen
import paige.navic.ui.screens.library.LibraryScreen
import paige.navic.ui.screens.login.LoginScreen
import paige.navic.ui.screens.playlist.PlaylistListScreen
import paige.navic.ui.screens.radio.RadioListScreen
import paige.navic.ui.screens.settings.SettingsDataStorageScreen
import paige.navic.ui.screens.settings.SettingsScreen
import paige.navic.ui.screens.song.SongListScreen

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun App() {
	// The `!!` throws when the tree is composed outside an activity. The activity is needed both
	// to finish the app and to work out the window size class.
	val activity = LocalActivity.current!!
	// Collected with lifecycle awareness, so a change in the login state recomposes this function
	// and can swap the stack's root.
	val loginState by koinInject<LoginManager>().loginState.collectAsStateWithLifecycle()
	// Any state other than Success counts as logged out and puts Login at the root.
	val isLoggedIn = loginState is LoginUiState.Success
	// Logging in or out starts a new stack at the matching root.
	val backStack = remember(isLoggedIn) {
		mutableStateListOf(if (isLoggedIn) Screen.Library else Screen.Login)
	}
	// Pops while more than the root is left, and otherwise closes the activity. For example,
	// [Library, AlbumList] becomes [Library], and back on [Library] finishes the activity.
	val onBack: () -> Unit = { if (backStack.size > 1) backStack.removeAt(backStack.lastIndex) else activity.finish() }
	// The same onBack is handed to NavDisplay, so a completed gesture and a plain back press act
	// alike.
	val back = rememberPredictiveBackState(onBack)
	// Remembered once, so queued snackbars survive recomposition.
	val snackBarState = remember { androidx.compose.material3.SnackbarHostState() }
	val preferences = koinInject<PreferenceManager>()
	// One manager for the whole app, shared with screens through LocalBottomBarScrollManager and
	// read by the bottom bar's isTriggered.
	val bottomBarScrollManager = remember { BottomBarScrollManager() }
	val bottomBarScroll = remember {
		// The lambda reads the preference each time it runs, not once here. A later change of the
		// collapse mode is therefore seen by the same connection.
		bottomBarScrollManager.connection { preferences.bottomBarCollapseMode != BottomBarCollapseMode.Never }
	}

	MaterialTheme {
		// PlatformContext is rebuilt on each recomposition, so the window size class follows
		// resizes and rotation.
		CompositionLocalProvider(
			LocalPlatformContext provides PlatformContext(activity, calculateWindowSizeClass(activity)),
			LocalNavStack provides backStack,
			LocalSnackBarState provides snackBarState,
			LocalBottomBarScrollManager provides bottomBarScrollManager,
		) {
			Scaffold(
				snackbarHost = { SnackbarHost(snackBarState) },
				// The library screen leaves its bottom bar to the app; the other root screens show their own.
				bottomBar = { if (backStack.lastOrNull() == Screen.Library) RootBottomBar(bottomBarScrollManager.isTriggered) },
			) { padding ->
				NavDisplay(
					backStack = backStack,
					onBack = onBack,
					modifier = Modifier
						.padding(padding)
						.nestedScroll(bottomBarScroll)
						.graphicsLayer {
							// The offsets and scale come from the predictive-back state, and they
							// shift and shrink the whole display while a back gesture is in
							// progress.
							translationX = back.predictiveBackOffsetX
							translationY = back.predictiveBackOffsetY
							// The same factor on both axes keeps the content's aspect ratio.
							scaleX = back.predictiveBackScale
							scaleY = back.predictiveBackScale
						},
					entryProvider = { screen ->
						NavEntry(screen) {
							// The list and settings screens take their arguments straight from the
							// destination object.
							when (screen) {
								Screen.Login -> LoginScreen()
								Screen.Library -> LibraryScreen()
								is Screen.AlbumList -> AlbumListScreen(screen.nested, screen.listType)
								is Screen.ArtistList -> ArtistListScreen(screen.nested, screen.listType)
								is Screen.PlaylistList -> PlaylistListScreen(screen.nested)
								is Screen.GenreList -> GenreListScreen(screen.nested)
								is Screen.SongList -> SongListScreen(screen.nested, screen.listType)
								is Screen.RadioList -> RadioListScreen(screen.nested)
								Screen.Settings.Root -> SettingsScreen()
								Screen.Settings.DataStorage -> SettingsDataStorageScreen()
								// Destinations of the larger app that this project does not hold
								else -> Scaffold(topBar = { NestedTopBar({}, { NestedTopBarDefaults.NavigationAction() }) }) { Box(Modifier.padding(it)) }
							}
						}
					}
				)
			}
			// Placed inside the providers, so the sheet can read the same locals as the screens.
			ChangelogSheet()
		}
	}
}

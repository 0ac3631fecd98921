/*
 * Builds the top and bottom bars that drive navigation by editing the shared back stack from
 * LocalNavStack. The settings action pushes a screen, the back action pops one and a root tab
 * replaces the whole stack. Tapping the tab that is already the lone entry asks RootViewModel to
 * scroll to the top.
 */
package paige.navic.ui.components.layouts

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.outlined.Album
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import org.koin.compose.viewmodel.koinViewModel
import paige.navic.di.LocalNavStack
import paige.navic.domain.models.DomainAlbumListType
import paige.navic.domain.models.DomainArtistListType
import paige.navic.ui.components.common.animatedTabIconPainter
import paige.navic.ui.navigation.Screen
import paige.navic.ui.viewmodel.RootViewModel

/** The top bar of a root tab, with the settings action after the screen's own. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RootTopBar(
	title: @Composable () -> Unit,
	scrollBehavior: TopAppBarScrollBehavior,
	actions: @Composable RowScope.() -> Unit = {},
) {
	// The stack is read from the composition, so these bars need a LocalNavStack provider above
	// them.
	val backStack = LocalNavStack.current
	// The caller's actions come first and settings is always last. Settings is pushed on top of
	// the current stack.
	TopAppBar(
		title = title,
		scrollBehavior = scrollBehavior,
		actions = {
			actions()
			IconButton(onClick = { backStack.add(Screen.Settings.Root) }) {
				Icon(Icons.Outlined.Settings, contentDescription = "Settings")
			}
		},
	)
}

/** The top bar of a screen opened from another; [NestedTopBarDefaults.NavigationAction] goes back. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NestedTopBar(
	title: @Composable () -> Unit,
	actions: @Composable RowScope.() -> Unit = {},
) {
	// No navigation icon is set here.
	TopAppBar(title = title, actions = actions)
}

object NestedTopBarDefaults {
	@Composable
	fun NavigationAction() {
		val backStack = LocalNavStack.current
		// The guard keeps the last entry, so the stack is never emptied.
		IconButton(onClick = { if (backStack.size > 1) backStack.removeAt(backStack.lastIndex) }) {
			Icon(Icons.AutoMirrored.Outlined.ArrowBack, contentDescription = "Back")
		}
	}
}

/**
 * Tab order, labels and the screen each tab starts at. The screen values are also how a tab knows
 * it is selected.
 */
private val rootTabs = listOf(
	"Library" to Screen.Library,
	"Albums" to Screen.AlbumList(false, DomainAlbumListType.AlphabeticalByName),
	"Playlists" to Screen.PlaylistList(false),
	"Artists" to Screen.ArtistList(false, DomainArtistListType.AlphabeticalByName),
)

/**
 * The root tabs. Selecting a tab starts the back stack anew at it; selecting the current one again
 * scrolls its list to the top.
 */
@Composable
fun RootBottomBar(visible: Boolean) {
	// The same RootViewModel from Koin receives the scroll-to-top requests.
	val backStack = LocalNavStack.current
	val rootViewModel = koinViewModel<RootViewModel>()
	// Hiding the bar animates it out instead of removing it at once.
	AnimatedVisibility(visible) {
		NavigationBar {
			rootTabs.forEach { (label, screen) ->
				val selected = backStack.firstOrNull() == screen
				// A tab counts as selected when it is the stack's first entry, even with screens
				// above it.
				NavigationBarItem(
					selected = selected,
					onClick = {
						if (selected && backStack.size == 1) rootViewModel.scrollToTop()
						else {
							// Clearing before adding leaves exactly one entry, the tab's screen.
							// This also happens when the selected tab has screens above it.
							backStack.clear()
							backStack.add(screen)
						}
					},
					icon = {
						Icon(
							animatedTabIconPainter(screen) ?: rememberVectorPainter(Icons.Outlined.Album),
							contentDescription = null
						)
					},
					label = { Text(label) },
				)
			}
		}
	}
}

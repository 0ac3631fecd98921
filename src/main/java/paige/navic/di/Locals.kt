/*
 * Holds the values screens read from composition locals, and a nested-scroll hook that drives
 * bottom-bar visibility through Compose state.
 */
package paige.navic.di

import android.content.Context
import android.content.res.Configuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.runtime.staticCompositionLocalOf
import paige.navic.ui.navigation.Screen

class PlatformContext(val context: Context, val sizeClass: WindowSizeClass)

fun isLandscape(context: PlatformContext): Boolean =
	context.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

/**
 * Reading these two without a provider above throws, while the snackbar and scroll manager fall
 * back to a fresh default.
 */
val LocalPlatformContext = staticCompositionLocalOf<PlatformContext> { error("No PlatformContext provided") }
val LocalNavStack = staticCompositionLocalOf<SnapshotStateList<Screen>> { error("No back stack provided") }
val LocalSnackBarState = staticCompositionLocalOf { SnackbarHostState() }
val LocalBottomBarScrollManager = staticCompositionLocalOf { BottomBarScrollManager() }

/** Hides the bottom bar while content scrolls down and shows it again when it scrolls up. */
class BottomBarScrollManager {
	/** Whether the bar shows. */
	var isTriggered by mutableStateOf(true)

	fun connection(collapse: () -> Boolean) = object : NestedScrollConnection {
		override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
			// Moves under one pixel in either direction change nothing, and hiding also needs
			// collapse() to agree while showing does not; a pre-scroll of y -3 with collapse()
			// false leaves the bar shown.
			if (available.y < -1f && collapse()) isTriggered = false
			else if (available.y > 1f) isTriggered = true
			// Nothing is consumed, so the scrolling content still gets the whole move.
			return Offset.Zero
		}
	}
}

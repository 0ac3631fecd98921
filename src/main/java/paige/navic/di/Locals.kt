package paige.navic.di

import android.content.Context
import android.content.res.Configuration
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.staticCompositionLocalOf
import paige.navic.ui.navigation.Screen

class PlatformContext(val context: Context, val sizeClass: WindowSizeClass)

fun isLandscape(context: PlatformContext): Boolean =
	context.context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE

val LocalPlatformContext = staticCompositionLocalOf<PlatformContext> { error("No PlatformContext provided") }
val LocalNavStack = staticCompositionLocalOf<SnapshotStateList<Screen>> { error("No back stack provided") }
val LocalSnackBarState = staticCompositionLocalOf { SnackbarHostState() }

/*
 * Supplies Compose painters for animated vector icons whose resource ids come from a Koin-injected
 * ResourceProvider. Tab icons play their animation forward once when they enter composition. The
 * play/pause painter follows the caller's playing flag in both directions.
 */
package paige.navic.ui.components.common

import androidx.compose.animation.graphics.res.animatedVectorResource
import androidx.compose.animation.graphics.res.rememberAnimatedVectorPainter
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.painter.Painter
import org.koin.compose.koinInject
import paige.navic.ui.navigation.Screen
import paige.navic.util.core.ResourceProvider

@Composable
fun animatedTabIconPainter(screen: Screen): Painter? {
	val resourceProvider = koinInject<ResourceProvider>()
	// The elvis applies to the whole when, so any screen other than these three yields a null
	// painter.
	val animatedId = when (screen) {
		is Screen.Library -> resourceProvider.animLibrary
		is Screen.PlaylistList -> resourceProvider.animPlaylist
		is Screen.ArtistList -> resourceProvider.animArtist
		else -> null
	} ?: return null

	val vector = AnimatedImageVector.animatedVectorResource(animatedId)
	// Starting false shows the animation's first frame, and flipping it to true afterwards drives
	// the painter to its end state.
	val atEnd = remember { mutableStateOf(false) }
	// Run the animation once when the icon first appears
	LaunchedEffect(Unit) { atEnd.value = true }
	return rememberAnimatedVectorPainter(vector, atEnd.value)
}

@Composable
fun playPauseIconPainter(isPlaying: Boolean): Painter {
	val resourceProvider = koinInject<ResourceProvider>()
	// Passing isPlaying as atEnd makes the painter animate toward the end when playback starts and
	// back when it stops.
	val vector = AnimatedImageVector.animatedVectorResource(resourceProvider.animPause)
	return rememberAnimatedVectorPainter(vector, isPlaying)
}

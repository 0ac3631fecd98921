/*
 * Turns a system predictive-back gesture into offsets and a scale for the current screen. The
 * composable registers a back handler and watches its transition state. On each in-progress event
 * it records the first touch point and damps the touch movement into saved offset and progress
 * values; any other state resets them. The offsets are animated, and the horizontal one is scaled
 * by eased progress before being packed into PredictiveBackState.
 */
package paige.navic.ui.navigation

import androidx.activity.BackEventCompat
import androidx.compose.animation.core.EaseOutExpo
import androidx.compose.animation.core.animateOffsetAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.navigationevent.NavigationEventInfo
import androidx.navigationevent.NavigationEventTransitionState
import androidx.navigationevent.compose.NavigationBackHandler
import androidx.navigationevent.compose.rememberNavigationEventState

@Composable
fun rememberPredictiveBackState(
	onBack: () -> Unit,
): PredictiveBackState {
	val state = rememberNavigationEventState(NavigationEventInfo.None)

	var gestureAnimStarted by rememberSaveable { mutableStateOf(false) }
	var initialTouchX by rememberSaveable { mutableStateOf(0f) }
	var initialTouchY by rememberSaveable { mutableStateOf(0f) }
	var offsetX by rememberSaveable { mutableStateOf(0f) }
	var offsetY by rememberSaveable { mutableStateOf(0f) }
	var progress by rememberSaveable { mutableStateOf(0f) }
	// EaseOutExpo rises steeply near zero, so scale and horizontal offset react early in the
	// gesture.
	val progressAnim = EaseOutExpo.transform(progress)

	// Kept as one remembered lambda so the handler always gets the same callback.
	val onBackCancelled = remember { {
		initialTouchY = 0f
		offsetX = 0f
		offsetY = 0f
		progress = 0f
		gestureAnimStarted = false
	} }

	NavigationBackHandler(
		state = state,
		isBackEnabled = true,
		onBackCancelled = onBackCancelled,
		onBackCompleted = onBack,
	)

	val transition = state.transitionState

	LaunchedEffect(transition) {
		if (transition is NavigationEventTransitionState.InProgress) {
			val event = transition.latestEvent
			// The start point is captured only on a gesture's first event; onBackCancelled clears
			// the flag so the next gesture captures afresh.
			if (!gestureAnimStarted) {
				initialTouchX = event.touchX
				initialTouchY = event.touchY
			}
			// Damped offsets; a right-edge swipe is measured from where the touch started
			offsetX = (
				if (event.swipeEdge == BackEventCompat.EDGE_RIGHT)
					event.touchX - initialTouchX
				else
					event.touchX
				) / 22f
			// For example, a touch 100 px below its start gives an offset of 5.
			offsetY = (event.touchY - initialTouchY) / 20f
			progress = event.progress
			gestureAnimStarted = true
		} else {
			// Any state other than in-progress zeroes the values, so the offset animates back to
			// rest.
			onBackCancelled()
		}
	}

	val offsetTarget by animateOffsetAsState(
		targetValue = Offset(offsetX, offsetY),
		label = "OffsetAnimation",
	)

	// Scale runs from 1 at no progress to 0.875 at full progress.
	return PredictiveBackState(
		predictiveBackOffsetX = offsetTarget.x * progressAnim,
		predictiveBackOffsetY = offsetTarget.y,
		predictiveBackScale = (1f - (progressAnim / 8f)),
	)
}

/**
 * Offsets share the units of the touch coordinates; scale is a multiplier.
 */
class PredictiveBackState(
	val predictiveBackOffsetX: Float,
	val predictiveBackOffsetY: Float,
	val predictiveBackScale: Float,
)

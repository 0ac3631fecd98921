/*
 * Steps a nullable duration up and down in whole hours and reports each new value through
 * onChange. Nothing is stored here, so the caller must feed the new value back in.
 */
package paige.navic.ui.components.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours

/** Picks a duration in whole hours, one hour at the least. */
@Composable
fun DurationPicker(value: Duration?, onChange: (Duration?) -> Unit, enabled: Boolean = true) {
	// Null counts as 1 hour. Any minutes are dropped, so 90 minutes reads as 1.
	val hours = value?.inWholeHours ?: 1
	Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically) {
		// Disabled at 1 hour, and the coercion keeps it from going below 1. For example, 3h steps
		// to 2h.
		FilledTonalButton(onClick = { onChange((hours - 1).coerceAtLeast(1).hours) }, enabled = enabled && hours > 1) { Text("-") }
		Text(hours.hours.toString())
		// There is no upper bound.
		FilledTonalButton(onClick = { onChange((hours + 1).hours) }, enabled = enabled) { Text("+") }
	}
}

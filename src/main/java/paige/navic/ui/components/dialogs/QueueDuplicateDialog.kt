/*
 * Confirms adding a duplicate song to the queue with a two-button FormDialog. OK runs onConfirm
 * and then onDismiss, while Cancel and dismissal only close.
 */
package paige.navic.ui.components.dialogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import navic.composeapp.generated.resources.Res
import navic.composeapp.generated.resources.action_cancel
import navic.composeapp.generated.resources.action_ok
import org.jetbrains.compose.resources.stringResource
import paige.navic.ui.components.common.SegmentedListButton
import paige.navic.ui.components.common.SegmentedListButtonDefaults

/** Asks before adding a song that is in the queue already; confirming adds it and closes. */
@Composable
fun QueueDuplicateDialog(onDismiss: () -> Unit, onConfirm: () -> Unit) {
	// Segment shapes 0 of 2 and 1 of 2 round the top of OK and the bottom of Cancel.
	FormDialog(
		onDismiss = onDismiss,
		title = { Text("Already in the queue") },
		buttons = {
			SegmentedListButton(
				onClick = { onConfirm(); onDismiss() },
				modifier = Modifier.fillMaxWidth(),
				shapes = SegmentedListButtonDefaults.shapes(0, 2),
				colors = SegmentedListButtonDefaults.primaryColors(),
			) { Text(stringResource(Res.string.action_ok)) }
			SegmentedListButton(
				onClick = onDismiss,
				modifier = Modifier.fillMaxWidth(),
				shapes = SegmentedListButtonDefaults.shapes(1, 2),
			) { Text(stringResource(Res.string.action_cancel)) }
		},
	) {
		// A fixed English message, unlike the button labels, which come from resources.
		Text("This song is in the queue. Add it again?")
	}
}

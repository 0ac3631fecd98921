/*
 * Builds two yes/no dialogs on a shared private confirmation dialog. The OK button runs the action
 * and then closes, and Cancel only closes.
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
import org.koin.compose.koinInject
import paige.navic.domain.manager.LinkManager
import paige.navic.ui.components.common.SegmentedListButton
import paige.navic.ui.components.common.SegmentedListButtonDefaults

/** Asks before leaving the app for [url]; confirming opens it. */
@Composable
fun LinkConfirmationDialog(url: String, onDismiss: () -> Unit) {
	// LinkManager comes from Koin, so this dialog can be shown anywhere without passing it in.
	val linkManager = koinInject<LinkManager>()
	// The URL is shown as the message, so the user sees where they will go before confirming.
	ConfirmationDialog("Open link?", url, onDismiss) { linkManager.openLink(url) }
}

/** Asks before downloading the whole library. */
@Composable
fun BulkDownloadDialog(title: String, description: String, visible: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit) {
	// Nothing is composed while visible is false.
	if (visible) ConfirmationDialog(title, description, onDismiss, onConfirm)
}

/**
 * Two segmented buttons, OK on top in primary colours and Cancel below.
 */
@Composable
private fun ConfirmationDialog(title: String, text: String, onDismiss: () -> Unit, onConfirm: () -> Unit) {
	// OK calls onConfirm before onDismiss, so the action starts before the dialog is removed.
	FormDialog(
		onDismiss = onDismiss,
		title = { Text(title) },
		buttons = {
			SegmentedListButton(
				onClick = { onConfirm(); onDismiss() },
				modifier = Modifier.fillMaxWidth(),
				shapes = SegmentedListButtonDefaults.shapes(0, 2),
				colors = SegmentedListButtonDefaults.primaryColors(),
			) { Text(stringResource(Res.string.action_ok)) }
			SegmentedListButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth(), shapes = SegmentedListButtonDefaults.shapes(1, 2)) {
				Text(stringResource(Res.string.action_cancel))
			}
		},
	) { Text(text) }
}

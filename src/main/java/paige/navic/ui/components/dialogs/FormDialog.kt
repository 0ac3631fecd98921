/*
 * Lays out a dialog card from optional slots, so callers supply only the slots they need. Tapping
 * outside or pressing back calls onDismiss.
 */
package paige.navic.ui.components.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

/** A dialog of an icon, a title, its content, an error and a column of buttons, in that order. */
@Composable
fun FormDialog(
	onDismiss: () -> Unit,
	icon: @Composable () -> Unit = {},
	title: @Composable () -> Unit = {},
	buttons: @Composable ColumnScope.() -> Unit,
	error: @Composable () -> Unit = {},
	content: @Composable () -> Unit,
) {
	// Dismissal is left entirely to onDismiss. The dialog shows for as long as the caller composes
	// it.
	Dialog(onDismissRequest = onDismiss) {
		Surface(shape = MaterialTheme.shapes.extraLarge, color = MaterialTheme.colorScheme.surfaceContainerHigh) {
			// Centred with 24dp of padding. Empty slots still take part in the 8dp spacing.
			Column(
				Modifier.padding(24.dp).fillMaxWidth(),
				verticalArrangement = Arrangement.spacedBy(8.dp),
				horizontalAlignment = Alignment.CenterHorizontally,
			) {
				icon()
				// Gives the title the headlineSmall text style without the caller having to set
				// it.
				CompositionLocalProvider(LocalTextStyle provides MaterialTheme.typography.headlineSmall) { title() }
				// The content and error slots share a full-width column, so the error appears
				// directly under the fields.
				Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
					content()
					error()
				}
				// The 2dp gap matches the small joins of segmented buttons, so a stacked group
				// reads as one block.
				Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(2.dp), content = buttons)
			}
		}
	}
}

/*
 * Builds a settings row with a title, an optional description and a trailing switch, where tapping
 * anywhere on the row flips the value. FormRow owns the click, and the switch gets a null
 * callback, so there is a single toggle path. Both share one MutableInteractionSource, so pressing
 * the row also shows press feedback on the switch.
 */
package paige.navic.ui.screens.settings.components

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.koin.compose.koinInject
import paige.navic.domain.manager.PreferenceManager
import paige.navic.ui.components.common.FormRow

@Composable
fun SettingSwitchRow(
	title: @Composable () -> Unit,
	description: @Composable () -> Unit = {},
	checked: Boolean,
	onCheckedChange: (Boolean) -> Unit,
	enabled: Boolean = true,
	values: PaddingValues = PaddingValues(14.dp, 18.dp),
	showDivider: Boolean = false
) {
	val prefs = koinInject<PreferenceManager>()
	// Remembered across recompositions so that FormRow and SettingSwitch keep receiving the same
	// source instance.
	val interactionSource = remember { MutableInteractionSource() }
	// Keyed on both onCheckedChange and checked so the lambda is rebuilt when either changes.
	// Otherwise a row that became checked would still send true instead of false.
	val click = remember(onCheckedChange, checked) {{ onCheckedChange(!checked) }}

	FormRow(
		contentPadding = values,
		onClick = click,
		interactionSource = interactionSource,
		content = {
			Column(modifier = Modifier.weight(1f)) {
				title()
				// The description defaults to bodyMedium in the onSurfaceVariant colour, while the
				// title keeps the inherited style.
				CompositionLocalProvider(
					LocalTextStyle provides MaterialTheme.typography.bodyMedium.copy(
						color = MaterialTheme.colorScheme.onSurfaceVariant
					)
				) {
					description()
				}
			}
			if (prefs.theme.isMaterialLike && showDivider) {
				// The divider separating the text from the switch appears only for material-like
				// themes when showDivider is true. It is 32dp tall with 14dp of horizontal
				// padding.
				VerticalDivider(
					modifier = Modifier
						.height(32.dp)
						.padding(horizontal = 14.dp),
					thickness = 0.dp
				)
			}
			SettingSwitch(
				checked = checked,
				onCheckedChange = null,
				enabled = enabled,
				interactionSource = interactionSource,
				modifier = Modifier.padding(start = 4.dp)
			)
		}
	)
}

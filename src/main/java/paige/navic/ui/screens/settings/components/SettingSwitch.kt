/*
 * Draws a Material 3 switch whose thumb depends on the theme preference read from the injected
 * PreferenceManager. Material-like themes get an on or off icon inside the thumb, and other themes
 * get a plain white disc with a shadow. The checked state, callback, enabled flag and interaction
 * source are passed straight through, so the caller owns the switch state.
 */
package paige.navic.ui.screens.settings.components

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import org.koin.compose.koinInject
import paige.navic.domain.manager.PreferenceManager
import paige.navic.icons.Icons
import paige.navic.icons.outlined.SwitchOff
import paige.navic.icons.outlined.SwitchOn

@Composable
fun SettingSwitch(
	modifier: Modifier = Modifier,
	checked: Boolean,
	onCheckedChange: ((Boolean) -> Unit)?,
	enabled: Boolean = true,
	interactionSource: MutableInteractionSource? = null
) {
	// The preference manager is resolved from Koin when this composes, and the thumb content reads
	// its theme on every recomposition.
	val prefs = koinInject<PreferenceManager>()
	// When onCheckedChange is null, as SettingSwitchRow passes it, the Switch has no toggle
	// handler of its own. In every theme the unchecked thumb is forced white and its border
	// transparent.
	Switch(
		checked = checked,
		onCheckedChange = onCheckedChange,
		modifier = modifier,
		thumbContent = {
			if (prefs.theme.isMaterialLike) {
				// The icon is 16dp and shows SwitchOn while checked and SwitchOff otherwise, with
				// no content description.
				Icon(
					imageVector = if (checked) Icons.Outlined.SwitchOn else Icons.Outlined.SwitchOff,
					contentDescription = null,
					modifier = Modifier.size(16.dp)
				)
			} else {
				// White circular thumb with a shadow for non-material themes
				Box(
					modifier = Modifier
						.size(24.dp)
						.shadow(3.dp, CircleShape)
						.background(Color.White, CircleShape)
				)
			}
		},
		enabled = enabled,
		interactionSource = interactionSource,
		colors = SwitchDefaults.colors(
			uncheckedThumbColor = Color.White,
			uncheckedBorderColor = Color.Transparent
		),
	)
}

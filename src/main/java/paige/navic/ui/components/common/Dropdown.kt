/*
 * Builds a rounded, grouped dropdown menu and its rows. Dropdown hosts a Material DropdownMenu
 * with a transparent container, so the Form inside draws the visible background and corners. Each
 * DropdownItem is one FormRow in that Form, wrapping a DropdownMenuItem whose text and icon share
 * one animated colour.
 */
package paige.navic.ui.components.common

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import paige.navic.ui.theme.defaultFont

/**
 * expanded defaults to true, so a caller that omits it shows the menu whenever this is composed,
 * and must pass false or drop it from composition to hide it.
 */
@Composable
fun Dropdown(
	modifier: Modifier = Modifier,
	expanded: Boolean = true,
	offset: DpOffset = DpOffset.Zero,
	onDismissRequest: () -> Unit,
	content: @Composable ColumnScope.() -> Unit,
) {
	DropdownMenu(
		expanded = expanded,
		onDismissRequest = onDismissRequest,
		modifier = modifier.widthIn(min = 0.dp),
		offset = offset,
		containerColor = Color.Transparent,
	) {
		Form(cornerRadius = 20.dp, spacing = 2.5.dp) {
			content()
		}
	}
}

@Composable
fun DropdownItem(
	color: Color = MaterialTheme.colorScheme.surfaceContainerHighest,
	onClick: () -> Unit = {},
	text: @Composable () -> Unit = {},
	trailingIcon: @Composable () -> Unit = {},
	enabled: Boolean = true,
) {
	// Fades onSurface between 95% and 38% alpha as enabled changes. The same animated value
	// colours both text and icon, so they stay in step.
	val textColor by animateColorAsState(
		if (enabled) {
			MaterialTheme.colorScheme.onSurface.copy(0.95f)
		} else {
			MaterialTheme.colorScheme.onSurface.copy(0.38f)
		},
		MaterialTheme.motionScheme.defaultEffectsSpec()
	)
	FormRow(
		containerColor = color,
		cornerRadius = 4.dp,
		contentPadding = PaddingValues(),
	) {
		DropdownMenuItem(
			text = {
				CompositionLocalProvider(
					LocalTextStyle provides androidx.compose.ui.text.TextStyle(
						color = textColor,
						fontFamily = defaultFont(100, 104f)
					)
				) {
					text()
				}
			},
			onClick = onClick,
			enabled = enabled,
			leadingIcon = {
				CompositionLocalProvider(LocalContentColor provides textColor) {
					Box(Modifier.size(20.dp), contentAlignment = Alignment.TopStart) {
						trailingIcon()
					}
				}
			},
			contentPadding = PaddingValues(
				top = 2.dp,
				bottom = 2.dp,
				start = 16.dp,
				end = 16.dp
			),
		)
	}
}

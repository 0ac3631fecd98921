/*
 * Renders a centred button with 14dp padding on top of FormRow. The enabled flag chooses both the
 * click handler and the background colour. The content colour is picked to contrast with the
 * container.
 */
package paige.navic.ui.components.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * By default, disabledContainerColor is containerColor at half alpha, so a disabled button shows a
 * faded version of the same colour.
 */
@Composable
fun FormButton(
    onClick: () -> Unit,
    containerColor: Color = MaterialTheme.colorScheme.surfaceContainerHigh,
    disabledContainerColor: Color = containerColor.copy(alpha = .5f),
    enabled: Boolean = true,
    content: @Composable () -> Unit,
) {
    // A disabled button passes null here, so FormRow receives no click handler.
    FormRow(
        onClick = if (enabled) onClick else null,
        contentPadding = PaddingValues(14.dp),
        horizontalArrangement = Arrangement.Center,
        containerColor = if (enabled) containerColor else disabledContainerColor,
    ) {
        // The content colour comes from containerColor even when disabled, so content keeps one
        // colour over the faded background.
        CompositionLocalProvider(
            LocalContentColor provides MaterialTheme.colorScheme.contentColorFor(
                containerColor
            )
        ) {
            content()
        }
    }
}

/*
 * Draws one row of a Form: an outer full-width Box handles clicks, shape, background, ripple and
 * disabled dimming, and an inner Row lays out the content. The click modifier is added with no
 * indication. The ripple is attached later through indication on the same interactionSource, after
 * the clip and background, so it is clipped to the row's shape. When onClick is null, no click
 * handling is added at all, so an onLongClick given alone never fires.
 */
package paige.navic.ui.components.common

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.dropUnlessResumed
import com.kyant.capsule.ContinuousRoundedRectangle
import org.koin.compose.koinInject
import paige.navic.domain.manager.PreferenceManager

@Composable
fun FormRow(
	modifier: Modifier = Modifier,
	horizontalArrangement: Arrangement.Horizontal = Arrangement.SpaceBetween,
	containerColor: Color? = null,
	onClick: (() -> Unit)? = null,
	onLongClick: (() -> Unit)? = null,
	cornerRadius: Dp = 5.dp,
	contentPadding: PaddingValues = PaddingValues(14.dp),
	interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
	enabled: Boolean = true,
	content: @Composable RowScope.() -> Unit
){
	// Only non-material-like themes clip with 0.dp. Those rows stay square, and any rounding comes
	// from the enclosing Form's clip.
	val manager = koinInject<PreferenceManager>()
	Box(modifier = Modifier
		.then(modifier)
		.then(
			if (onClick != null) {
				// With enabled false, this stops both click and long click. The alpha further down
				// still dims the row to 0.75 whether or not onClick is set.
				Modifier.combinedClickable(
					interactionSource = interactionSource,
					indication = null,
					enabled = enabled,
					onLongClick = onLongClick,
					// Ignore clicks unless the lifecycle is resumed
					onClick = dropUnlessResumed { onClick() }
				)
			} else {
				// The plain Modifier adds nothing, so a row without onClick takes no clicks but
				// still shows its background.
				Modifier
			}
		)
		.clip(ContinuousRoundedRectangle(
			if (manager.theme.isMaterialLike) cornerRadius else 0.dp
		))
		.background(
			color = containerColor ?: MaterialTheme.colorScheme.surfaceContainer,
			shape = RectangleShape
		)
		.fillMaxWidth()
		.indication(interactionSource, ripple())
		.alpha(if (enabled) 1f else 0.75f)
	) {
		// The padding is inside the Box, so the background and touch area also cover the padding.
		// The default SpaceBetween pushes the first and last children to the row's edges.
		Row(
			modifier = Modifier
				.padding(contentPadding)
				.fillMaxWidth(),
			horizontalArrangement = horizontalArrangement,
			verticalAlignment = Alignment.CenterVertically,
		) { content() }
	}
}

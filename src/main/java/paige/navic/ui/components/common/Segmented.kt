/*
 * Wraps Material buttons and segmented list items so that items stacked in a group share one look:
 * large rounding at the group's outer ends and small rounding where neighbours meet. The Defaults
 * objects compute each item's shape from its index and the group's size, and they also supply the
 * colour sets.
 */
package paige.navic.ui.components.common

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.ListItemColors
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.ListItemShapes
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** A button of a vertical group: the group's ends are round, the joins between buttons small. */
@Composable
fun SegmentedListButton(
	onClick: () -> Unit,
	modifier: Modifier = Modifier,
	enabled: Boolean = true,
	shapes: Shape = SegmentedListButtonDefaults.shapes(0, 1),
	colors: ButtonColors = ButtonDefaults.filledTonalButtonColors(),
	content: @Composable RowScope.() -> Unit,
) {
	// A plain Button with the segment shape passed through.
	Button(onClick = onClick, modifier = modifier, enabled = enabled, shape = shapes, colors = colors, content = content)
}

object SegmentedListButtonDefaults {
	/**
	 * Index 0 rounds the top to 20dp, and index count-1 rounds the bottom. With count 2, item 0 is
	 * 20/4 and item 1 is 4/20. With count 1, every corner is 20. An index outside 0 to count-1
	 * gets 4dp all round.
	 */
	fun shapes(index: Int, count: Int): Shape = RoundedCornerShape(
		topStart = if (index == 0) 20.dp else 4.dp,
		topEnd = if (index == 0) 20.dp else 4.dp,
		bottomStart = if (index == count - 1) 20.dp else 4.dp,
		bottomEnd = if (index == count - 1) 20.dp else 4.dp,
	)

	/**
	 * The filled primary scheme, used for a confirming button in place of the tonal default.
	 */
	@Composable
	fun primaryColors(): ButtonColors = ButtonDefaults.buttonColors()

	/**
	 * Error container and content colours, for destructive actions.
	 */
	@Composable
	fun errorColors(): ButtonColors = ButtonDefaults.buttonColors(
		containerColor = MaterialTheme.colorScheme.error,
		contentColor = MaterialTheme.colorScheme.onError,
	)
}

/** Material's segmented list item, one of a group whose shapes come from [SegmentedListItemDefaults]. */
@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun SegmentedListItem(
	onClick: () -> Unit,
	shapes: ListItemShapes,
	modifier: Modifier = Modifier,
	enabled: Boolean = true,
	leadingContent: (@Composable () -> Unit)? = null,
	trailingContent: (@Composable () -> Unit)? = null,
	supportingContent: (@Composable () -> Unit)? = null,
	colors: ListItemColors = ListItemDefaults.segmentedColors(),
	contentPadding: PaddingValues = PaddingValues(16.dp),
	interactionSource: MutableInteractionSource? = null,
	headlineContent: @Composable () -> Unit,
) {
	// A fresh interaction source is remembered when none is given, so the wrapped item always
	// receives one that is not null.
	androidx.compose.material3.SegmentedListItem(
		onClick = onClick,
		shapes = shapes,
		modifier = modifier,
		enabled = enabled,
		leadingContent = leadingContent,
		trailingContent = trailingContent,
		supportingContent = supportingContent,
		colors = colors,
		contentPadding = contentPadding,
		interactionSource = interactionSource ?: remember { MutableInteractionSource() },
		content = headlineContent,
	)
}

@OptIn(ExperimentalMaterial3ExpressiveApi::class)
object SegmentedListItemDefaults {
	/**
	 * Spacing to put between the items of a segmented group.
	 */
	val segmentedGap: Dp get() = ListItemDefaults.SegmentedGap

	/**
	 * Passes index and count to Material so the list's ends are rounded like the buttons above.
	 */
	@Composable
	fun segmentedShapes(index: Int, count: Int): ListItemShapes = ListItemDefaults.segmentedShapes(index, count)

	/**
	 * Error-container colours for destructive items in a segmented list.
	 */
	@Composable
	fun segmentedErrorColors(): ListItemColors = ListItemDefaults.segmentedColors(
		containerColor = MaterialTheme.colorScheme.errorContainer,
		contentColor = MaterialTheme.colorScheme.onErrorContainer,
	)
}

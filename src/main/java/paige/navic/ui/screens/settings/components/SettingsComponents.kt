/*
 * Shared building blocks for settings screens, all drawn with the segmented list item: a titled
 * group, an entry that navigates, and an entry that picks one option from a dropdown. Groups space
 * their children by the segmented gap. Each item's shapes come from the caller, so the caller
 * decides how items look within a group. The choice item keeps its own expanded flag, so each
 * item's menu is separate. The flag is remembered across recomposition and lost when the item
 * leaves composition.
 */
package paige.navic.ui.screens.settings.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ListItemShapes
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import paige.navic.ui.components.common.Dropdown
import paige.navic.ui.components.common.DropdownItem
import paige.navic.ui.components.common.SegmentedListItem
import paige.navic.ui.components.common.SegmentedListItemDefaults

object SettingsGroupDefaults {
	/**
	 * The space a screen places between groups; SettingsGroup does not use it.
	 */
	val gapBetweenGroups = 24.dp
}

/** A titled group of segmented setting items. */
@Composable
fun SettingsGroup(title: @Composable () -> Unit, content: @Composable () -> Unit) {
	Column {
		// The title slot inherits this style. A plain Text passed as the title gets the theme's
		// small title type in the primary colour with no styling of its own.
		CompositionLocalProvider(
			LocalTextStyle provides MaterialTheme.typography.titleSmall.copy(color = MaterialTheme.colorScheme.primary)
		) {
			Box(Modifier.padding(start = 16.dp, bottom = 8.dp)) { title() }
		}
		// Only the content is spaced by the segmented gap; the title sits apart with its own
		// bottom padding.
		Column(verticalArrangement = Arrangement.spacedBy(SegmentedListItemDefaults.segmentedGap)) { content() }
	}
}

/** An item that opens another settings screen. */
@Composable
fun SettingsNavItem(
	onClick: () -> Unit,
	shapes: ListItemShapes,
	title: @Composable () -> Unit,
	supportingContent: @Composable () -> Unit,
) = SegmentedListItem(onClick = onClick, shapes = shapes, supportingContent = supportingContent, headlineContent = title)

/** An item showing the chosen option; tapping it offers the others in a menu. */
@Composable
fun <T> SettingsChoiceItem(
	options: ImmutableList<T>,
	selected: T,
	onSelected: (T) -> Unit,
	label: @Composable (T) -> String,
	subtitle: String? = null,
	shapes: ListItemShapes,
	title: @Composable () -> Unit,
) {
	// Remembered per item, so opening one choice item's menu leaves the others closed.
	var expanded by remember { mutableStateOf(false) }
	Box {
		SegmentedListItem(
			onClick = { expanded = true },
			shapes = shapes,
			supportingContent = { Text(listOfNotNull(label(selected), subtitle).joinToString("\n")) },
			headlineContent = title,
		)
		if (expanded) {
			Dropdown(onDismissRequest = { expanded = false }) {
				// Each option reports itself, then closes the menu. Choosing the option already
				// selected still calls onSelected.
				options.forEach { option ->
					DropdownItem(text = { Text(label(option)) }, onClick = { onSelected(option); expanded = false })
				}
			}
		}
	}
}

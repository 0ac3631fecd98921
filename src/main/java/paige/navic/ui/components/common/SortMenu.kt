/*
 * Offers the sort menu as a single icon button that opens a dropdown. Choosing an order closes the
 * menu. Toggling the direction, the view mode or a filter leaves it open and only calls back, so
 * each checkmark reflects the state the caller passes back in.
 */
package paige.navic.ui.components.common

import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.Sort
import androidx.compose.material.icons.outlined.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import paige.navic.domain.models.settings.ListViewMode

/**
 * The sort button of the list screens: a menu of the orders, the direction, the view mode (where
 * given) and the filters, each checked while it applies.
 */
@Composable
fun <T : Enum<T>, F : Enum<F>> SortMenu(
	options: List<T>,
	selected: T,
	onSelect: (T) -> Unit,
	reversed: Boolean? = null,
	onReversedChange: (Boolean) -> Unit = {},
	mode: ListViewMode? = null,
	onModeChange: (ListViewMode) -> Unit = {},
	filters: List<F>,
	activeFilters: Set<F>,
	onFilterToggle: (F) -> Unit,
) {
	// Whether the menu is open, kept across recompositions.
	var expanded by remember { mutableStateOf(false) }
	Box {
		IconButton(onClick = { expanded = true }) {
			Icon(Icons.AutoMirrored.Outlined.Sort, contentDescription = "Sort")
		}
		if (expanded) {
			Dropdown(onDismissRequest = { expanded = false }) {
				// Every row is drawn through this helper, so a checked row shows a trailing check
				// icon.
				@Composable
				fun Item(text: String, checked: Boolean, onClick: () -> Unit) = DropdownItem(
					text = { Text(text) },
					onClick = onClick,
					trailingIcon = { if (checked) Icon(Icons.Outlined.Check, contentDescription = null) },
				)
				// Rows are labelled with the enum names, and picking one also closes the menu.
				options.forEach { Item(it.name, it == selected) { onSelect(it); expanded = false } }
				// No row appears when reversed is null. The callback receives the flipped value.
				reversed?.let { Item("Reversed", it) { onReversedChange(!it) } }
				// One row per ListViewMode entry, shown only when a mode is given.
				mode?.let { current -> ListViewMode.entries.forEach { Item("${it.name} view", it == current) { onModeChange(it) } } }
				// The filter name is lowercased, so a value named X shows as "Only x". Toggling
				// leaves the set to the caller.
				filters.forEach { Item("Only ${it.name.lowercase()}", it in activeFilters) { onFilterToggle(it) } }
			}
		}
	}
}

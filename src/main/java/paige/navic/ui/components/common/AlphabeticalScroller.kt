/*
 * Draws a column of letters beside a lazy grid. Tapping a letter jumps the grid straight to the
 * index paired with it, with no animation, on a coroutine tied to this composition.
 */
package paige.navic.ui.components.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch

/** A column of letters; tapping one scrolls the grid to the index paired with it. */
@Composable
fun AlphabeticalScroller(
	modifier: Modifier = Modifier,
	state: LazyGridState,
	items: ImmutableList<Pair<String, Int>>,
) {
	// scrollToItem suspends, so each tap starts it on a scope that is cancelled when the scroller
	// leaves composition.
	val scope = rememberCoroutineScope()
	Column(modifier.padding(end = 2.dp)) {
		// Letters are drawn in list order. The index is used as given, so it must be a valid item
		// index in the grid behind state.
		items.forEach { (letter, index) ->
			Text(
				letter,
				style = MaterialTheme.typography.labelSmall,
				color = MaterialTheme.colorScheme.primary,
				modifier = Modifier
					.clickable { scope.launch { state.scrollToItem(index) } }
					.padding(horizontal = 6.dp, vertical = 2.dp),
			)
		}
	}
}

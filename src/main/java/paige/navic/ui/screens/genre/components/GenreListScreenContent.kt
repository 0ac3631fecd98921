/*
 * Emits one card per genre into a lazy grid, reading the list from the UI state and showing each
 * genre's name above its album and song counts.
 */
package paige.navic.ui.screens.genre.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import paige.navic.domain.models.DomainGenre
import paige.navic.ui.core.UiState

/** One card per genre, with its album and song counts. */
fun LazyGridScope.genreListScreenContent(state: UiState<List<DomainGenre>>) {
	// Null data adds no items, and names serve as the item keys, so they must be unique within the
	// list.
	items(state.data.orEmpty(), key = { it.name }) { genre ->
		Card {
			Column(Modifier.padding(12.dp)) {
				Text(genre.name, style = MaterialTheme.typography.titleMedium)
				Text(
					"${genre.albumCount} albums, ${genre.songCount} songs",
					style = MaterialTheme.typography.bodySmall,
				)
			}
		}
	}
}

/*
 * Adds one art grid item per radio station to a lazy grid, keyed by station id, and adds nothing
 * when the state has no data. A tap and a long press both pass the station to onClick. The
 * subtitle shows the homepage, or the stream URL when there is no homepage.
 */
package paige.navic.ui.screens.radio.components

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import paige.navic.domain.models.DomainRadio
import paige.navic.ui.components.layouts.ArtGridItem
import paige.navic.ui.core.UiState

fun LazyGridScope.radioListScreenContent(state: UiState<List<DomainRadio>>, onClick: (DomainRadio) -> Unit) {
	items(state.data.orEmpty(), key = { it.id }) { radio ->
		ArtGridItem(
			onClick = { onClick(radio) },
			onLongClick = { onClick(radio) },
			coverArtId = null,
			sharedKey = "radio_${radio.id}",
			title = radio.name,
			secondary = radio.homePageUrl ?: radio.streamUrl,
			id = radio.id,
		)
	}
}

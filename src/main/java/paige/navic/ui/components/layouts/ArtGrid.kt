/*
 * Lays out cover-art tiles in a lazy vertical grid. The grid switches to one column in list mode
 * and adds its own padding on top of the caller's. Each item shows the title's initial on a
 * coloured square, and the server's cover is loaded over it when the item has a cover id.
 */
package paige.navic.ui.components.layouts

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import org.koin.compose.koinInject
import paige.navic.data.api.SubsonicApi
import paige.navic.domain.manager.PreferenceManager
import paige.navic.domain.models.settings.ListViewMode

/** A grid of cover art items, one column in list mode. */
@Composable
fun ArtGrid(
	modifier: Modifier = Modifier,
	state: LazyGridState,
	contentPadding: PaddingValues = PaddingValues(),
	cells: GridCells = GridCells.Adaptive(150.dp),
	verticalArrangement: Arrangement.Vertical = Arrangement.spacedBy(12.dp),
	mode: ListViewMode = ListViewMode.Grid,
	content: LazyGridScope.() -> Unit,
) {
	// List mode forces one fixed column and ignores cells.
	LazyVerticalGrid(
		columns = if (mode == ListViewMode.List) GridCells.Fixed(1) else cells,
		modifier = modifier,
		state = state,
		contentPadding = PaddingValues(
			start = contentPadding.calculateLeftPadding(androidx.compose.ui.unit.LayoutDirection.Ltr) + 12.dp,
			end = contentPadding.calculateRightPadding(androidx.compose.ui.unit.LayoutDirection.Ltr) + 12.dp,
			top = contentPadding.calculateTopPadding(),
			bottom = contentPadding.calculateBottomPadding() + 12.dp,
		),
		verticalArrangement = verticalArrangement,
		horizontalArrangement = Arrangement.spacedBy(12.dp),
		content = content,
	)
}

/** One item of an [ArtGrid]: its cover art (the server's, or its initial), title and a second line. */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ArtGridItem(
	onClick: () -> Unit,
	onLongClick: () -> Unit,
	coverArtId: String?,
	sharedKey: String,
	title: String,
	secondary: String,
	id: String,
	modifier: Modifier = Modifier,
) {
	// API and preferences come from Koin, so each item builds its own cover URL.
	val api = koinInject<SubsonicApi>()
	val prefs = koinInject<PreferenceManager>()
	// A tap and a long press go to separate callbacks.
	Column(modifier.combinedClickable(onClick = onClick, onLongClick = onLongClick)) {
		Box(
			Modifier
				.fillMaxWidth()
				.aspectRatio(1f)
				.clip(MaterialTheme.shapes.medium)
				.background(MaterialTheme.colorScheme.secondaryContainer),
			contentAlignment = Alignment.Center,
		) {
			// The initial is drawn first, so it shows until the image loads or when there is no
			// cover. An empty title shows no letter.
			Text(title.take(1).uppercase(), style = MaterialTheme.typography.headlineLarge)
			// With no cover id, no request is made and only the initial is shown.
			if (coverArtId != null) {
				// Requests getCoverArt at the size set by the cover art quality preference. Crop
				// fills the square tile.
				AsyncImage(
					model = api.url("getCoverArt", "id" to coverArtId, "size" to prefs.coverArtQuality.size).toString(),
					contentDescription = null,
					contentScale = ContentScale.Crop,
					modifier = Modifier.matchParentSize(),
				)
			}
		}
		// Title and secondary line are each cut to one line with an ellipsis.
		Text(title, Modifier.padding(top = 4.dp), maxLines = 1, overflow = TextOverflow.Ellipsis)
		Text(
			secondary,
			style = MaterialTheme.typography.bodySmall,
			color = MaterialTheme.colorScheme.onSurfaceVariant,
			maxLines = 1,
			overflow = TextOverflow.Ellipsis,
		)
	}
}

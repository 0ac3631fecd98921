/*
 * Bottom sheets of actions for an album, artist, playlist or song, built from shared private rows:
 * a title, tappable action rows, a star toggle and, for albums and songs, a five-star rating row.
 * Each public sheet wraps its rows in the app's ModalBottomSheet, with onDismiss as the dismiss
 * request. Play, queue, share and delete rows call their callback and then onDismiss, so the sheet
 * closes after them. Star, rating, download and add-to-playlist rows leave it open. The sheets
 * keep no state: starred, rating and download status come from the caller, which must pass new
 * values for a row to change.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package paige.navic.ui.components.sheets

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.PlaylistAdd
import androidx.compose.material.icons.automirrored.outlined.QueueMusic
import androidx.compose.material.icons.outlined.Close
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material.icons.outlined.Download
import androidx.compose.material.icons.outlined.PlayArrow
import androidx.compose.material.icons.outlined.PlaylistPlay
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material.icons.outlined.StarOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.clickable
import paige.navic.data.database.entities.DownloadEntity
import paige.navic.data.database.entities.DownloadStatus
import paige.navic.domain.models.DomainAlbum
import paige.navic.domain.models.DomainArtist
import paige.navic.domain.models.DomainPlaylist
import paige.navic.domain.models.DomainSong

/**
 * A null subtitle leaves the supporting slot out entirely, while an empty string still gets a
 * line.
 */
@Composable
private fun SheetTitle(title: String, subtitle: String?) {
	ListItem(
		headlineContent = { Text(title, style = MaterialTheme.typography.titleLarge) },
		supportingContent = subtitle?.let { { Text(it) } },
		colors = ListItemDefaults.colors(containerColor = Color.Transparent),
	)
}

/**
 * The whole row is the click target, and the icon has no content description because the text
 * already names the action.
 */
@Composable
private fun SheetAction(icon: ImageVector, text: String, onClick: () -> Unit) {
	ListItem(
		headlineContent = { Text(text) },
		leadingContent = { Icon(icon, contentDescription = null) },
		colors = ListItemDefaults.colors(containerColor = Color.Transparent),
		modifier = Modifier.clickable(onClick = onClick),
	)
}

/**
 * Shows a filled star and Unstar when starred, and an outline and Star otherwise; working out the
 * new value is left to onToggle.
 */
@Composable
private fun StarAction(isStarred: Boolean, onToggle: () -> Unit) = SheetAction(
	if (isStarred) Icons.Outlined.Star else Icons.Outlined.StarOutline,
	if (isStarred) "Unstar" else "Star",
	onToggle,
)

/** Five stars; tapping the star of the current rating removes it. */
@Composable
private fun RatingRow(rating: Int, onRate: (Int) -> Unit) {
	// Tapping a star sends its own value, except that the star equal to the current rating sends
	// 0. With rating 3, star 3 sends 0, star 5 sends 5 and star 1 sends 1.
	Row(Modifier.padding(horizontal = 8.dp)) {
		(1..5).forEach { value ->
			IconButton(onClick = { onRate(if (value == rating) 0 else value) }) {
				// Stars 1 up to rating are filled, so rating 0 shows five outlines and any value
				// above 5 shows five filled stars.
				Icon(
					if (value <= rating) Icons.Outlined.Star else Icons.Outlined.StarOutline,
					contentDescription = "Rate $value",
				)
			}
		}
	}
}

@Composable
fun AlbumSheet(
	album: DomainAlbum,
	isStarred: Boolean,
	rating: Int,
	onDismiss: () -> Unit,
	onPlayNext: () -> Unit,
	onAddToQueue: () -> Unit,
	onShare: () -> Unit,
	onStar: (Boolean) -> Unit,
	onRate: (Int) -> Unit,
) = ModalBottomSheet(onDismissRequest = onDismiss) {
	SheetTitle(album.name.orEmpty(), album.artist)
	SheetAction(Icons.Outlined.PlaylistPlay, "Play next") { onPlayNext(); onDismiss() }
	SheetAction(Icons.AutoMirrored.Outlined.QueueMusic, "Add to queue") { onAddToQueue(); onDismiss() }
	SheetAction(Icons.Outlined.Share, "Share") { onShare(); onDismiss() }
	// Sends the opposite of the isStarred passed in; if the caller does not update isStarred,
	// repeated taps keep sending the same value.
	StarAction(isStarred) { onStar(!isStarred) }
	RatingRow(rating, onRate)
}

@Composable
fun ArtistSheet(
	onPlayNext: () -> Unit,
	artist: DomainArtist,
	onAddToQueue: () -> Unit,
	onDismiss: () -> Unit,
	onAddToPlaylist: () -> Unit,
	isStarred: Boolean,
	onToggleStar: () -> Unit,
) = ModalBottomSheet(onDismissRequest = onDismiss) {
	SheetTitle(artist.name, null)
	SheetAction(Icons.Outlined.PlaylistPlay, "Play next") { onPlayNext(); onDismiss() }
	SheetAction(Icons.AutoMirrored.Outlined.QueueMusic, "Add to queue") { onAddToQueue(); onDismiss() }
	// Unlike the queue actions, this row does not close the sheet.
	SheetAction(Icons.AutoMirrored.Outlined.PlaylistAdd, "Add to playlist", onAddToPlaylist)
	StarAction(isStarred, onToggleStar)
}

@Composable
fun PlaylistSheet(
	playlist: DomainPlaylist,
	onDismiss: () -> Unit,
	onPlayNext: () -> Unit,
	onAddToQueue: () -> Unit,
	onShare: () -> Unit,
	onDelete: () -> Unit,
) = ModalBottomSheet(onDismissRequest = onDismiss) {
	SheetTitle(playlist.name, playlist.owner)
	SheetAction(Icons.Outlined.PlaylistPlay, "Play next") { onPlayNext(); onDismiss() }
	SheetAction(Icons.AutoMirrored.Outlined.QueueMusic, "Add to queue") { onAddToQueue(); onDismiss() }
	SheetAction(Icons.Outlined.Share, "Share") { onShare(); onDismiss() }
	// Closes the sheet straight after onDelete, and this sheet asks for no confirmation.
	SheetAction(Icons.Outlined.Delete, "Delete") { onDelete(); onDismiss() }
}

@Composable
fun SongSheet(
	song: DomainSong,
	download: DownloadEntity?,
	isStarred: Boolean,
	rating: Int,
	onDismiss: () -> Unit,
	onShare: () -> Unit,
	onStar: (Boolean) -> Unit,
	onRate: (Int) -> Unit,
	onPlayNow: () -> Unit,
	onPlayNext: () -> Unit,
	onAddToQueue: () -> Unit,
	onDownload: () -> Unit,
	onCancelDownload: () -> Unit,
	onDeleteDownload: () -> Unit,
) = ModalBottomSheet(onDismissRequest = onDismiss) {
	// Artist and album are joined with a dot and nulls are skipped: artist A with no album gives
	// A, and both null gives an empty subtitle line.
	SheetTitle(song.title, listOfNotNull(song.artist, song.album).joinToString(" · "))
	SheetAction(Icons.Outlined.PlayArrow, "Play now") { onPlayNow(); onDismiss() }
	SheetAction(Icons.Outlined.PlaylistPlay, "Play next") { onPlayNext(); onDismiss() }
	SheetAction(Icons.AutoMirrored.Outlined.QueueMusic, "Add to queue") { onAddToQueue(); onDismiss() }
	SheetAction(Icons.Outlined.Share, "Share") { onShare(); onDismiss() }
	// A null download, or any status other than downloading or downloaded, falls to the last
	// branch, which offers a retry only for FAILED.
	when (download?.status) {
		// Progress is scaled by 100 and truncated, so 0.427 shows 42%; the label changes only as
		// the caller passes new progress.
		DownloadStatus.DOWNLOADING -> SheetAction(Icons.Outlined.Close, "Cancel download (${(download.progress * 100).toInt()}%)", onCancelDownload)
		DownloadStatus.DOWNLOADED -> SheetAction(Icons.Outlined.Delete, "Delete download", onDeleteDownload)
		else -> SheetAction(Icons.Outlined.Download, if (download?.status == DownloadStatus.FAILED) "Retry download" else "Download", onDownload)
	}
	StarAction(isStarred) { onStar(!isStarred) }
	RatingRow(rating, onRate)
}

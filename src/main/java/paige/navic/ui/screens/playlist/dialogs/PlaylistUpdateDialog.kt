/*
 * Shows the user's playlists as buttons in a form dialog and adds the given songs to whichever
 * playlist is tapped. The playlists load once from the library repository when the dialog enters
 * composition. A failed load fills the dialog's error slot. Tapping a playlist sends the song ids
 * through the Subsonic API on a scope tied to the dialog. On success the dialog closes; on failure
 * the exception is shown. The load and the update share one error state, so either failure
 * replaces whatever error was shown before.
 */
package paige.navic.ui.screens.playlist.dialogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.launch
import navic.composeapp.generated.resources.Res
import navic.composeapp.generated.resources.action_cancel
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import paige.navic.data.api.SubsonicApi
import paige.navic.data.repository.LibraryRepository
import paige.navic.domain.models.DomainPlaylist
import paige.navic.domain.models.DomainSong
import paige.navic.ui.components.common.SegmentedListButton
import paige.navic.ui.components.common.SegmentedListButtonDefaults
import paige.navic.ui.components.dialogs.FormDialog

/** Adds [songs] to the playlist the user picks, then closes. */
@Composable
fun PlaylistUpdateDialog(songs: ImmutableList<DomainSong>, onDismiss: () -> Unit) {
	val repository = koinInject<LibraryRepository>()
	val api = koinInject<SubsonicApi>()
	val scope = rememberCoroutineScope()
	// Null until the load succeeds, so the body draws no buttons while loading or after a failed
	// load.
	var playlists by remember { mutableStateOf<List<DomainPlaylist>?>(null) }
	var error by remember { mutableStateOf<Exception?>(null) }
	// Keyed on Unit, so the fetch runs once each time the dialog enters composition and not again
	// on recomposition.
	LaunchedEffect(Unit) {
		try {
			playlists = repository.playlists()
		} catch (e: Exception) {
			error = e
		}
	}
	FormDialog(
		onDismiss = onDismiss,
		title = { Text("Add to playlist") },
		buttons = {
			SegmentedListButton(onClick = onDismiss, modifier = Modifier.fillMaxWidth(), shapes = SegmentedListButtonDefaults.shapes(0, 1)) {
				Text(stringResource(Res.string.action_cancel))
			}
		},
		error = { error?.let { Text(it.toString()) } },
	) {
		playlists?.forEach { playlist ->
			TextButton(
				onClick = {
					scope.launch {
						try {
							// The ids go in the order of songs. If this throws, onDismiss is
							// skipped and the dialog stays open with the error.
							api.updatePlaylist(playlist.id, songs.map { it.id })
							onDismiss()
						} catch (e: Exception) {
							error = e
						}
					}
				},
				modifier = Modifier.fillMaxWidth(),
			) { Text(playlist.name) }
		}
	}
}

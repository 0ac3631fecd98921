/*
 * Shows a form dialog that names and creates a playlist from the given songs, backed by a view
 * model built for that selection. The view model's creation state sets the OK button's enabled
 * state, its spinner and the error text. Its event stream reports when creation has finished. On
 * that event the dialog closes, tells the caller to refresh and, if asked, opens the new
 * playlist's detail screen.
 */
package paige.navic.ui.screens.playlist.dialogs

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import navic.composeapp.generated.resources.Res
import navic.composeapp.generated.resources.action_cancel
import navic.composeapp.generated.resources.action_ok
import navic.composeapp.generated.resources.label_name
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import paige.navic.di.LocalNavStack
import paige.navic.domain.models.DomainSong
import paige.navic.ui.components.common.SegmentedListButton
import paige.navic.ui.components.common.SegmentedListButtonDefaults
import paige.navic.ui.components.dialogs.FormDialog
import paige.navic.ui.core.UiState
import paige.navic.ui.navigation.Screen
import paige.navic.ui.screens.playlist.viewmodels.PlaylistCreateDialogViewModel

@Composable
fun PlaylistCreateDialog(
	onDismissRequest: () -> Unit,
	onRefresh: () -> Unit,
	list: ImmutableList<DomainSong> = persistentListOf(),
	navigateAfterwards: Boolean = true
) {
	// Keyed by the song ids so each selection gets its own view model
	val key = list.joinToString { it.id }
	// The song list goes to the view model's constructor through parametersOf, so the same set of
	// ids reuses the same instance.
	val model = koinViewModel<PlaylistCreateDialogViewModel>(key = key) {
		parametersOf(list)
	}
	val stack = LocalNavStack.current
	val state by model.creationState.collectAsStateWithLifecycle()

	// The key is Unit, so the collector starts once and runs as long as the dialog stays in
	// composition.
	LaunchedEffect(Unit) {
		model.events.collect {
			when (it) {
				is PlaylistCreateDialogViewModel.Event.Dismiss -> {
					// The dialog closes first, then the caller refreshes, then navigation happens.
					onDismissRequest()
					onRefresh()
					if (navigateAfterwards) {
						// NowPlaying is taken off the stack before the playlist detail is pushed,
						// so the new screen is not added on top of it.
						if (stack.contains(Screen.NowPlaying)) {
							stack.remove(Screen.NowPlaying)
						}
						stack.add(Screen.CollectionDetail(it.playlist.id, "playlists"))
					}
				}
			}
		}
	}

	FormDialog(
		onDismiss = onDismissRequest,
		title = {},
		buttons = {
			SegmentedListButton(
				onClick = { model.create() },
				enabled = state !is UiState.Loading && model.name.text.isNotBlank(),
				shapes = SegmentedListButtonDefaults.shapes(0, 2),
				colors = SegmentedListButtonDefaults.primaryColors(),
				modifier = Modifier.fillMaxWidth(),
				content = {
					if (state is UiState.Loading) {
						// The spinner sits beside the OK label while loading rather than replacing
						// it.
						CircularProgressIndicator(
							modifier = Modifier.size(20.dp)
						)
					}
					Text(stringResource(Res.string.action_ok))
				}
			)
			SegmentedListButton(
				onClick = onDismissRequest,
				enabled = state !is UiState.Loading,
				shapes = SegmentedListButtonDefaults.shapes(1, 2),
				modifier = Modifier.fillMaxWidth(),
				content = { Text(stringResource(Res.string.action_cancel)) }
			)
		},
		content = {
			(state as? UiState.Error)?.error?.let { error ->
				SelectionContainer {
					// The error is shown as its toString text inside a SelectionContainer, so it
					// can be selected and copied.
					Text(error.toString())
				}
			}
			TextField(
				state = model.name,
				label = { Text(stringResource(Res.string.label_name)) },
				lineLimits = TextFieldLineLimits.SingleLine
			)
		}
	)
}

/*
 * Shows a confirmation dialog for deleting the item named by id through the given endpoint, backed
 * by a Koin-provided DeletionViewModel. The view model's state drives the dialog: Loading disables
 * Delete and shows a spinner, and Error swaps the permanence notice for an error message. Delete
 * starts the request; when the view model emits Dismiss, the caller clears the id and refreshes. A
 * null id shows no dialog.
 */
package paige.navic.ui.components.dialogs

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import navic.composeapp.generated.resources.Res
import navic.composeapp.generated.resources.action_cancel
import navic.composeapp.generated.resources.action_delete
import navic.composeapp.generated.resources.info_action_is_permanent
import navic.composeapp.generated.resources.info_error

import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel

import paige.navic.ui.components.common.SegmentedListButtonDefaults
import paige.navic.ui.components.common.SegmentedListButton
import paige.navic.ui.core.UiState

@Composable
fun DeletionDialog(
	endpoint: DeletionEndpoint,
	id: String?,
	onIdClear: () -> Unit,
	onRefresh: () -> Unit,
) {
	val viewModel: DeletionViewModel = koinViewModel()
	val state by viewModel.state.collectAsState()
	val isLoading = state is UiState.Loading

	// Keyed on Unit, so one collector runs for the composable's lifetime; it sits before the
	// null-id return so it stays registered while no dialog is shown.
	LaunchedEffect(Unit) {
		viewModel.events.collect { event ->
			when (event) {
				is DeletionViewModel.Event.Dismiss -> {
					// Clearing the id first hides the dialog on the next composition; onRefresh
					// then lets the caller reload its data.
					onIdClear()
					onRefresh()
				}
			}
		}
	}

	// Nothing to delete, so no dialog is shown
	if (id == null) return

	FormDialog(
		onDismiss = { if (!isLoading) onIdClear() },
		icon = { Icon(Icons.Outlined.Delete, contentDescription = null) },
		content = { QuestionText(endpoint) },
		buttons = { ButtonsContent(viewModel, endpoint, id, onIdClear, isLoading) },
		error = { ErrorContent(state) }
	)
}

@Composable
private fun QuestionText(
	endpoint: DeletionEndpoint,
) {
	Text(stringResource(endpoint.questionText))
}

@Composable
private fun ButtonsContent(
	viewModel: DeletionViewModel,
	endpoint: DeletionEndpoint,
	id: String,
	onDismiss: () -> Unit,
	isLoading: Boolean,
) {
	// Index 0 of a count of 2 shapes Delete as the first segment; Cancel below uses index 1.
	val buttonsShape = SegmentedListButtonDefaults.shapes(
		index = 0,
		count = 2,
	)
	SegmentedListButton(
		onClick = { viewModel.delete(endpoint, id) },
		modifier = Modifier.fillMaxWidth(),
		enabled = !isLoading,
		colors = SegmentedListButtonDefaults.errorColors(),
		shapes = buttonsShape,
		content = { DeleteLabel(isLoading) },
	)
	// Cancel has no enabled flag, so it calls onDismiss even while loading.
	SegmentedListButton(
		onClick = onDismiss,
		modifier = Modifier.fillMaxWidth(),
		shapes = SegmentedListButtonDefaults.shapes(
			index = 1,
			count = 2,
		),
		content = { Text(stringResource(Res.string.action_cancel)) },
	)
}

@Composable
private fun RowScope.DeleteLabel(isLoading: Boolean) {
	if (isLoading) {
		// The 20 dp spinner sits before the label inside the button's row.
		CircularProgressIndicator(modifier = Modifier.size(20.dp))
	}
	Text(stringResource(Res.string.action_delete))
}

@Composable
private fun ErrorContent(state: UiState<*>) {
	(state as? UiState.Error)?.error?.let {
		SelectionContainer { ErrorText(it) }
	}
	// Shows the generic error string in Error state and otherwise the warning that the action is
	// permanent.
	Text(
		stringResource(
			if (state is UiState.Error) Res.string.info_error
			else Res.string.info_action_is_permanent
		)
	)
}

@Composable
private fun ErrorText(error: Exception) {
	Text(error.toString())
}

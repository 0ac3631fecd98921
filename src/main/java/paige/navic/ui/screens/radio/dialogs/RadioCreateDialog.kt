/*
 * Shows a form dialog for adding a radio station, with name, stream URL and homepage URL fields
 * bound to text states held by RadioCreateDialogViewModel. The OK button calls create() on the
 * view model. The view model's creationState then drives the spinner, the enabled state of both
 * buttons and an error message. A Dismiss event from its events flow closes the dialog and then
 * calls onRefresh.
 */
package paige.navic.ui.screens.radio.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Radio
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import navic.composeapp.generated.resources.Res
import navic.composeapp.generated.resources.action_cancel
import navic.composeapp.generated.resources.action_ok
import navic.composeapp.generated.resources.label_homepage_url
import navic.composeapp.generated.resources.label_name
import navic.composeapp.generated.resources.label_stream_url
import navic.composeapp.generated.resources.title_create_radio
import paige.navic.ui.components.common.SegmentedListButton
import paige.navic.ui.components.common.SegmentedListButtonDefaults
import paige.navic.ui.components.dialogs.FormDialog
import paige.navic.ui.core.UiState
import paige.navic.ui.screens.radio.viewmodels.RadioCreateDialogViewModel

@Composable
fun RadioCreateDialog(
	onDismissRequest: () -> Unit,
	onRefresh: () -> Unit
) {
	// The view model is resolved through Koin and owns the three field states, so the composables
	// below only read them.
	val model = koinViewModel<RadioCreateDialogViewModel>()
	// The State object is passed down rather than its value, so each child reads the current value
	// when it recomposes.
	val creationState = model.creationState.collectAsState()
	// Close the dialog and refresh the list when the view model asks to dismiss
	LaunchedEffect(Unit) {
		// Keyed on Unit, this collection starts once and runs for as long as the dialog stays in
		// composition.
		model.events.collect { event ->
			when (event) {
				is RadioCreateDialogViewModel.Event.Dismiss -> {
					onDismissRequest()
					// The refresh runs after the dismiss callback, so the list reloads once the
					// dialog has been asked to close.
					onRefresh()
				}
			}
		}
	}
	FormDialog(
		onDismiss = onDismissRequest,
		icon = { Icon(Icons.Outlined.Radio, contentDescription = null) },
		title = { Text(stringResource(Res.string.title_create_radio)) },
		buttons = {
			RadioCreateColumn(model, onDismissRequest, creationState)
		}
	) {
		RadioCreateFields(model, creationState)
	}
}

@Composable
private fun RadioCreateColumn(
	model: RadioCreateDialogViewModel,
	onDismissRequest: () -> Unit,
	creationState: State<UiState<Any>>
) {
	val fillModifier = Modifier.fillMaxWidth(1f)
	// Only the name and stream URL must be non-blank; the homepage URL may stay empty. For
	// example, a name of only spaces keeps OK disabled.
	val enabled =
		creationState.value !is UiState.Loading
				&& model.name.text.isNotBlank()
				&& model.streamUrl.text.isNotBlank()

	SegmentedListButton(
		onClick = { model.create() },
		modifier = fillModifier,
		enabled = enabled,
		shapes = SegmentedListButtonDefaults.shapes(0, 2),
		colors = SegmentedListButtonDefaults.primaryColors(),
		content = {
			if (creationState.value is UiState.Loading) {
				// The spinner shows only while loading, which is also when OK is disabled, so a
				// second create cannot start from this button.
				CircularProgressIndicator(modifier = Modifier.size(20.dp))
			}
			Text(stringResource(Res.string.action_ok))
		}
	)
	// Cancel is disabled during loading, but FormDialog still receives onDismissRequest as its own
	// dismiss handler.
	SegmentedListButton(
		onClick = { onDismissRequest() },
		enabled = creationState.value !is UiState.Loading,
		modifier = fillModifier,
		shapes = SegmentedListButtonDefaults.shapes(1, 2),
		content = {
			Text(stringResource(Res.string.action_cancel))
		}
	)
}

@Composable
private fun RadioCreateFields(
	model: RadioCreateDialogViewModel,
	creationState: State<UiState<Any>>
) {
	// All three fields share this fixed 60dp height.
	val modifier = Modifier
		.height(60.dp)
	// The safe cast gives null for every state except Error, so the message appears only after a
	// failed attempt. It is shown selectable so it can be copied.
	val error = (creationState.value as? UiState.Error)?.error
	if (error != null) {
		SelectionContainer {
			Text(error.toString())
		}
	}
	Column(
		verticalArrangement = Arrangement.spacedBy(8.dp),
		horizontalAlignment = Alignment.Start
	) {
		TextField(
			state = model.name,
			modifier = modifier,
			label = { Text(stringResource(Res.string.label_name)) },
			lineLimits = TextFieldLineLimits.SingleLine
		)
		TextField(
			state = model.streamUrl,
			modifier = modifier,
			label = { Text(stringResource(Res.string.label_stream_url)) },
			lineLimits = TextFieldLineLimits.SingleLine
		)
		TextField(
			state = model.homepageUrl,
			modifier = modifier,
			label = { Text(stringResource(Res.string.label_homepage_url)) },
			lineLimits = TextFieldLineLimits.SingleLine
		)
	}
}

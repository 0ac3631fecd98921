/*
 * Shows a dialog for sharing the item with the given id, with an optional expiry, and asks
 * ShareDialogViewModel to create the share link. The caller owns both id and expiry: the dialog
 * only reports changes through onIdClear and onExpiryChange, and draws nothing while id is null.
 * The view model's state drives the UI. Loading disables the controls and shows a spinner, Error
 * shows selectable error text, and Success runs an effect that clears the id, copies the link to
 * the clipboard and shows a snackbar.
 */
package paige.navic.ui.screens.share.dialogs

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import navic.composeapp.generated.resources.Res
import navic.composeapp.generated.resources.action_cancel
import navic.composeapp.generated.resources.action_share
import navic.composeapp.generated.resources.notice_copied
import navic.composeapp.generated.resources.notice_expiry
import navic.composeapp.generated.resources.share_server_auto_expiry
import org.jetbrains.compose.resources.getString
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.viewmodel.koinViewModel
import paige.navic.di.LocalSnackBarState
import paige.navic.ui.components.common.DurationPicker
import paige.navic.ui.components.common.SegmentedListButton
import paige.navic.ui.components.common.SegmentedListButtonDefaults
import paige.navic.ui.components.common.SegmentedListItem
import paige.navic.ui.components.common.SegmentedListItemDefaults
import paige.navic.ui.components.dialogs.FormDialog
import paige.navic.ui.core.UiState
import paige.navic.ui.screens.share.viewmodels.ShareDialogViewModel

@OptIn(ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun ShareDialog(
	id: String?,
	onIdClear: () -> Unit,
	expiry: Duration?,
	onExpiryChange: (Duration?) -> Unit
) {
	val viewModel = koinViewModel<ShareDialogViewModel>()
	val clipboard = LocalClipboardManager.current
	val snackBarState = LocalSnackBarState.current
	val state by viewModel.state.collectAsStateWithLifecycle()
	// Keyed on state, so the effect restarts on every new state. The id check keeps a Success from
	// being handled again once the id has been cleared.
	LaunchedEffect(state) {
		if (state is UiState.Success<*> && id != null) {
			// Launched in viewModelScope rather than the effect's own scope, so the clipboard
			// write and the snackbar are not cancelled when state changes and the effect restarts.
			viewModel.viewModelScope.launch {
				// The Success payload is treated as the finished link text; without a link,
				// nothing is copied and no snackbar is shown.
				val link = (state as? UiState.Success<String>)?.data
				if (link != null) {
					// Cleared before showSnackbar, which suspends until the snackbar is dismissed,
					// so the dialog closes straight away instead of staying open behind the
					// notice.
					onIdClear()
					clipboard.setText(AnnotatedString(link))
					snackBarState.showSnackbar(
						buildString {
							append(getString(Res.string.notice_copied))
							// The expiry line is added only when an expiry was chosen and uses
							// Duration.toString, so 1.hours appears as "1h".
							expiry?.let { expiry ->
								append("\n")
								append(getString(Res.string.notice_expiry, expiry.toString()))
							}
						}
					)
				}
			}
		}
	}
	// This return comes after the LaunchedEffect, so the effect stays in composition and keeps
	// watching state while the dialog is hidden.
	if (id == null) return
	FormDialog(
		onDismiss = {
			// the dialog stays open while a share is being created
			if (state !is UiState.Loading) onIdClear()
		},
		icon = {
			Icon(Icons.Outlined.Share, null)
		},
		title = {
			Text(stringResource(Res.string.action_share))
		},
		buttons = {
			SegmentedListButton(
				modifier = Modifier.fillMaxWidth(),
				onClick = { viewModel.share(id, expiry) },
				enabled = state !is UiState.Loading,
				shapes = SegmentedListButtonDefaults.shapes(0, 2),
				colors = SegmentedListButtonDefaults.primaryColors(),
				content = {
					if (state is UiState.Loading) {
						// Shown next to the label while the share request is running, and the
						// button is disabled so it cannot be sent twice.
						CircularProgressIndicator(
							modifier = Modifier.size(20.dp),
						)
					}
					Text(stringResource(Res.string.action_share))
				},
			)
			SegmentedListButton(
				modifier = Modifier.fillMaxWidth(),
				onClick = onIdClear,
				shapes = SegmentedListButtonDefaults.shapes(1, 2),
				content = {
					Text(stringResource(Res.string.action_cancel))
				},
			)
		},
		content = {
			Spacer(Modifier.height(12.dp))
			(state as? UiState.Error)?.error?.let { error ->
				SelectionContainer {
					// Wrapped in SelectionContainer so the user can select and copy the error
					// text.
					Text(error.toString())
				}
			}
			Column(
				modifier = Modifier.fillMaxWidth(),
				verticalArrangement = Arrangement.spacedBy(SegmentedListItemDefaults.segmentedGap),
				horizontalAlignment = Alignment.Start,
			) {
				// The switch has no state of its own; it is on exactly when the caller holds an
				// expiry. Turning it on sets a default of one hour, and turning it off sets null.
				val checked = expiry != null
				// The row and the Switch share one interaction source, so pressing the row also
				// shows press feedback on the switch. The switch has no onCheckedChange, so only
				// the row's onClick toggles it.
				val source = remember { MutableInteractionSource() }
				// The shape index depends on the switch: with the switch off this row is the only
				// segment (0 of 1), and with it on it is the top of two (0 of 2).
				SegmentedListItem(
					onClick = {
						onExpiryChange(if (!checked) 1.hours else null)
					},
					shapes = SegmentedListItemDefaults.segmentedShapes(0, if (!checked) 1 else 2),
					enabled = state !is UiState.Loading,
					leadingContent = {
						Switch(
							checked = checked,
							onCheckedChange = null,
							modifier = Modifier.padding(start = 4.dp),
							enabled = state !is UiState.Loading,
							interactionSource = source,
						)
					},
					contentPadding = PaddingValues(
						start = 14.dp,
						top = 10.dp,
						end = 14.dp,
						bottom = 10.dp
					),
					interactionSource = source,
					headlineContent = {
						Text(stringResource(Res.string.share_server_auto_expiry))
					}
				)
				if (checked) {
					// This row is disabled so that it only holds the DurationPicker and does not
					// react to taps; the picker gets its own enabled flag so it still works except
					// during Loading.
					SegmentedListItem(
						onClick = {},
						shapes = SegmentedListItemDefaults.segmentedShapes(1, 2),
						enabled = false,
						contentPadding = PaddingValues(10.dp),
						headlineContent = {
							DurationPicker(
								expiry,
								onExpiryChange,
								enabled = state !is UiState.Loading,
							)
						},
					)
				}
			}
		}
	)
}

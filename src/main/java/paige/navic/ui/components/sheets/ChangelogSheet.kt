/*
 * Shows a bottom sheet announcing a new release whenever the view model's release flow holds a
 * value. The sheet lists the release notes as markdown, with a download button and a cancel
 * button. Download stores the release URL in saveable state, which opens a link confirmation
 * dialog. Dismissing that dialog clears the URL again. Dismissing the sheet or pressing cancel
 * clears the release in the view model, which removes the sheet on the next recomposition. Cancel
 * also turns off update checks through the preference manager.
 */
package paige.navic.ui.components.sheets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.kyant.capsule.ContinuousCapsule
import navic.composeapp.generated.resources.Res
import navic.composeapp.generated.resources.action_cancel
import navic.composeapp.generated.resources.info_update
import navic.composeapp.generated.resources.title_download
import navic.composeapp.generated.resources.title_update
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.currentKoinScope
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import paige.navic.di.LocalPlatformContext
import paige.navic.domain.manager.PreferenceManager
import paige.navic.ui.components.common.Markdown
import paige.navic.ui.components.dialogs.LinkConfirmationDialog
import paige.navic.ui.theme.defaultFont

@Composable
fun ChangelogSheet() {
	val scope = currentKoinScope()
	// Keyed on the Koin scope, so the preference manager is resolved once per scope and not on
	// every recomposition.
	val manager = remember(scope) { scope.get<PreferenceManager>() }
	val context = LocalPlatformContext.current
	// The parameters lambda is remembered per context, so the view model gets the same factory
	// across recompositions and is built with the current platform context.
	val getParams = remember(context) { { parametersOf(context) } }
	val model = koinViewModel<ChangelogViewModel>(parameters = getParams)
	// A null release means there is nothing to announce, so the sheet below is not composed at
	// all.
	val release by model.release.collectAsStateWithLifecycle()
	// Saveable, so a pending link confirmation survives configuration changes.
	var link by rememberSaveable { mutableStateOf<String?>(null) }
	release?.let { rel ->
		ModalBottomSheet(
			onDismissRequest = {
				model.clearRelease()
			},
			sheetState = rememberBottomSheetState(
				setOf(SheetValue.Hidden, SheetValue.Expanded),
				skipSlightlyExpanded = false
			)
		) {
			Column(
				modifier = Modifier
					.fillMaxWidth()
					.verticalScroll(rememberScrollState())
					.padding(horizontal = 16.dp),
				verticalArrangement = Arrangement.Top,
				horizontalAlignment = Alignment.Start
			) {
				Column(
					modifier = Modifier.fillMaxWidth(),
					horizontalAlignment = Alignment.CenterHorizontally
				) {
					Text(
						text = stringResource(Res.string.title_update),
						style = MaterialTheme.typography.titleLarge,
						fontFamily = defaultFont(round = 100f),
					)
					Text(
						text = stringResource(Res.string.info_update, rel.tag),
						style = MaterialTheme.typography.bodyMedium,
					)
				}
				Spacer(Modifier.height(8.dp))
				// The notes are capped at 400dp with their own scroll state, so long notes scroll
				// inside this box while the outer column scrolls separately. The clip comes before
				// the background so the fill follows the rounded shape. The padding comes after
				// the scroll so it sits inside the scrolled content.
				Markdown(
					content = rel.body,
					modifier = Modifier
						.heightIn(max = 400.dp)
						.fillMaxWidth()
						.clip(MaterialTheme.shapes.large)
						.background(MaterialTheme.colorScheme.surfaceContainerHigh)
						.verticalScroll(rememberScrollState())
						.padding(10.dp),
				)
				Spacer(Modifier.height(8.dp))
				Spacer(Modifier.weight(1f, true))
				Button(
					onClick = { link = rel.url },
					modifier = Modifier.fillMaxWidth(),
					shape = ContinuousCapsule
				) {
					Icon(Icons.Rounded.Download, contentDescription = null)
					Spacer(Modifier.width(8.dp))
					Text(
						text = stringResource(Res.string.title_download),
						fontFamily = defaultFont(),
					)
				}
				// Unlike a plain dismissal, cancel also persists a preference to stop checking for
				// updates.
				OutlinedButton(
					onClick = {
						model.clearRelease()
						manager.setCheckForUpdates(false)
					},
					modifier = Modifier.fillMaxWidth(),
					shape = ContinuousCapsule
				) {
					Text(
						text = stringResource(Res.string.action_cancel),
						fontFamily = defaultFont(),
					)
				}
			}
		}
	}
	// The dialog is composed outside the release block, so it stays shown even if the release is
	// cleared while the user is confirming the link.
	link?.let {
		LinkConfirmationDialog(
			url = it,
			onDismiss = { link = null },
		)
	}
}

/*
 * Shows the acknowledgements screen: the bundled library list is loaded in the background and
 * shown in a list. Tapping a library opens its details sheet, and tapping a link in that sheet
 * opens a confirmation dialog. Each overlay shows while its state holds a value, and dismissing it
 * sets that state back to null.
 */
package paige.navic.ui.screens.settings

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier

import com.mikepenz.aboutlibraries.Libs
import com.mikepenz.aboutlibraries.entity.Library
import com.mikepenz.aboutlibraries.ui.compose.m3.LibrariesContainer

import navic.composeapp.generated.resources.Res

import paige.navic.ui.components.common.AutoMarquee
import paige.navic.ui.components.dialogs.LinkConfirmationDialog
import paige.navic.ui.components.sheets.LibrarySheet

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsAcknowledgementsScreen() {
	// Starts as null, so the list shows nothing until reading and parsing the bundled JSON finish
	// in produceState's coroutine.
	val libs = produceState<Libs?>(null) {
		val json = Res.readBytes("files/acknowledgements.json")
		value = Libs.Builder().withJson(json.decodeToString()).build()
	}

	val selectedLibrary = remember { mutableStateOf<Library?>(null) }
	// Saved across configuration changes, unlike selectedLibrary, so a pending link confirmation
	// is kept while an open sheet closes.
	val selectedLink = rememberSaveable { mutableStateOf<String?>(null) }
	Scaffold(
		topBar = { LargeTopAppBar(title = { AutoMarquee("Acknowledgements") }) }
	) {
		innerPadding ->
		LibrariesContainer(
			libraries = libs.value,
			modifier = Modifier.fillMaxSize(),
			contentPadding = innerPadding,
			onLibraryClick = {
				selectedLibrary.value = it
				// handled here: the details are shown in the library sheet
				true
			}
		)
	}
	selectedLibrary.value?.let { library ->
		LibrarySheet(
			library = library,
			onDismiss = { selectedLibrary.value = null },
			onLinkClick = { link -> selectedLink.value = link }
		)
	}
	// The two states are separate, so this dialog can appear on top of the still-open sheet.
	selectedLink.value?.let { link ->
		LinkConfirmationDialog(
			url = link,
			onDismiss = { selectedLink.value = null }
		)
	}
}

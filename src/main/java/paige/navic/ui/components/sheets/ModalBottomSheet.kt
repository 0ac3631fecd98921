/*
 * Wraps Material's modal bottom sheet so that composables inside it can read the sheet's state
 * from a composition local. It also maps a set of allowed sheet values onto a sheet state.
 */
package paige.navic.ui.components.sheets

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import paige.navic.util.ui.LocalsKt

/** Material's modal sheet, with its state provided to the content as LocalSheetState. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalBottomSheet(
	onDismissRequest: () -> Unit,
	sheetState: SheetState = rememberModalBottomSheetState(),
	content: @Composable ColumnScope.() -> Unit,
) {
	// The local comes from LocalsKt and is cast, without a check, to a provider of SheetState.
	@Suppress("UNCHECKED_CAST")
	val localSheetState = LocalsKt.getLocalSheetState() as ProvidableCompositionLocal<SheetState>
	androidx.compose.material3.ModalBottomSheet(onDismissRequest = onDismissRequest, sheetState = sheetState) {
		// The state is provided inside the sheet's content, so only composables within the sheet
		// see it.
		CompositionLocalProvider(localSheetState provides sheetState) { content() }
	}
}

/** A sheet state that stops only at [enabledValues]; [skipSlightlyExpanded] skips the half-open stop too. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberBottomSheetState(enabledValues: Set<SheetValue>, skipSlightlyExpanded: Boolean = false): SheetState =
	rememberModalBottomSheetState(skipPartiallyExpanded = skipSlightlyExpanded || SheetValue.PartiallyExpanded !in enabledValues)

/*
 * Shows one library's details from the AboutLibraries Compose UI inside the app's modal sheet,
 * styled with its Material 3 colours and text styles. Each action icon becomes a link handed to
 * the caller, and nothing is opened here.
 */
package paige.navic.ui.components.sheets

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.mikepenz.aboutlibraries.entity.Developer
import com.mikepenz.aboutlibraries.entity.Library
import com.mikepenz.aboutlibraries.ui.compose.LibraryDefaults
import com.mikepenz.aboutlibraries.ui.compose.m3.style.m3VariantColors
import com.mikepenz.aboutlibraries.ui.compose.m3.style.m3VariantTextStyles
import com.mikepenz.aboutlibraries.ui.compose.style.DefaultLibraryActionBadges
import com.mikepenz.aboutlibraries.ui.compose.style.librariesStyle
import com.mikepenz.aboutlibraries.ui.compose.variant.LibraryActionKind
import com.mikepenz.aboutlibraries.ui.compose.variant.LibraryActionMode
import com.mikepenz.aboutlibraries.ui.compose.variant.LibrarySheetDetail

/** A library's details in a sheet; its actions hand their link (possibly null) to [onLinkClick]. */
@Composable
fun LibrarySheet(library: Library, onDismiss: () -> Unit, onLinkClick: (String?) -> Unit) {
	ModalBottomSheet(onDismissRequest = onDismiss) {
		// Same library, shown with a fixed developer entry
		val detailLibrary = library.copy(developers = listOf(Developer("example-dev", "")))
		val style = LibraryDefaults.librariesStyle(
			colors = LibraryDefaults.m3VariantColors(),
			textStyles = LibraryDefaults.m3VariantTextStyles(),
		)
		// Remembered per onLinkClick, so the handler is rebuilt only when the callback changes.
		val onAction = remember(onLinkClick) {
			{ detail: Library, action: LibraryActionKind ->
				onLinkClick(
					when (action) {
						LibraryActionKind.Source -> detail.scm?.url
						LibraryActionKind.Website -> detail.website
						// Sponsor and License use only the first funding or licence entry. When
						// there is none, or when the source or website is missing, null is passed
						// on.
						LibraryActionKind.Sponsor -> detail.funding.firstOrNull()?.url
						LibraryActionKind.License -> detail.licenses.firstOrNull()?.url
					}
				)
				// Every action kind is reported as handled.
				true
			}
		}
		LibrarySheetDetail(
			library = detailLibrary,
			actionMode = LibraryActionMode.Icons,
			style = style,
			actionLabels = DefaultLibraryActionBadges,
			onActionClick = onAction,
		)
	}
}

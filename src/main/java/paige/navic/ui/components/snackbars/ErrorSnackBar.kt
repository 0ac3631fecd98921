package paige.navic.ui.components.snackbars

import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import paige.navic.di.LocalSnackBarState

/** Shows [error]'s message in the app's snackbar until it is dismissed; null shows nothing. */
@Composable
fun ErrorSnackBar(error: Throwable?, onDismiss: () -> Unit) {
	val snackBarState = LocalSnackBarState.current
	LaunchedEffect(error) {
		if (error != null) {
			snackBarState.showSnackbar(error.message ?: error.toString(), "Dismiss", duration = SnackbarDuration.Indefinite)
			onDismiss()
		}
	}
}

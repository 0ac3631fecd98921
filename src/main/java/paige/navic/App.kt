package paige.navic

import androidx.activity.compose.LocalActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation3.runtime.entryProvider
import androidx.navigation3.ui.NavDisplay
import org.koin.compose.koinInject
import paige.navic.di.LocalNavStack
import paige.navic.di.LocalPlatformContext
import paige.navic.di.LocalSnackBarState
import paige.navic.di.PlatformContext
import paige.navic.domain.manager.LoginManager
import paige.navic.ui.core.LoginUiState
import paige.navic.ui.navigation.Screen
import paige.navic.ui.navigation.rememberPredictiveBackState
import paige.navic.ui.screens.login.LoginScreen

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun App() {
	val activity = LocalActivity.current!!
	val loginState by koinInject<LoginManager>().loginState.collectAsStateWithLifecycle()
	val isLoggedIn = loginState is LoginUiState.Success
	// Logging in or out starts a new stack at the matching root.
	val backStack = remember(isLoggedIn) {
		mutableStateListOf(if (isLoggedIn) Screen.Library else Screen.Login)
	}
	val onBack: () -> Unit = { if (backStack.size > 1) backStack.removeAt(backStack.lastIndex) else activity.finish() }
	val back = rememberPredictiveBackState(onBack)
	val snackBarState = remember { androidx.compose.material3.SnackbarHostState() }

	MaterialTheme {
		CompositionLocalProvider(
			LocalPlatformContext provides PlatformContext(activity, calculateWindowSizeClass(activity)),
			LocalNavStack provides backStack,
			LocalSnackBarState provides snackBarState,
		) {
			Scaffold(snackbarHost = { SnackbarHost(snackBarState) }) { padding ->
				NavDisplay(
					backStack = backStack,
					onBack = onBack,
					modifier = Modifier
						.padding(padding)
						.graphicsLayer {
							translationX = back.predictiveBackOffsetX
							translationY = back.predictiveBackOffsetY
							scaleX = back.predictiveBackScale
							scaleY = back.predictiveBackScale
						},
					entryProvider = entryProvider {
						entry<Screen.Login> { LoginScreen() }
						entry<Screen.Library> { Box(Modifier.fillMaxSize()) }
					}
				)
			}
		}
	}
}

package paige.navic.ui.navigation

sealed interface Screen {
	data object Login : Screen
	data object Library : Screen
}

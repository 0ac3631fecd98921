/*
 * Displays genres in a two-column art grid, driven by the genresState flow of GenreListViewModel.
 * That state is collected as Compose state and decides three things: whether the pull-to-refresh
 * indicator shows, what the grid holds and whether the error snackbar appears. Pulling to refresh
 * calls refreshGenres(true). The isNested flag selects the top bar, the view-model owner, the
 * scroll wiring and the bottom-bar rule, and root-level events can scroll the grid back to its
 * top.
 */
package paige.navic.ui.screens.genre

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import paige.navic.di.LocalBottomBarScrollManager
import paige.navic.di.LocalPlatformContext
import paige.navic.di.isLandscape
import paige.navic.domain.manager.PreferenceManager
import paige.navic.domain.models.settings.BottomBarVisibilityMode
import paige.navic.ui.components.layouts.ArtGrid
import paige.navic.ui.components.layouts.NestedTopBar
import paige.navic.ui.components.layouts.PullToRefreshBox
import paige.navic.ui.components.layouts.RootBottomBar
import paige.navic.ui.components.layouts.RootTopBar
import paige.navic.ui.components.snackbars.ErrorSnackBar
import paige.navic.ui.core.UiState
import paige.navic.ui.navigation.PersistentViewModelStoreOwner
import paige.navic.ui.screens.genre.components.genreListScreenContent
import paige.navic.ui.screens.genre.viewmodels.GenreListViewModel
import paige.navic.ui.util.withoutTop
import paige.navic.ui.viewmodel.RootViewModel

/**
 * Showcases all genres in a grid
 */
@Composable
fun GenreListScreen(isNested: Boolean) {
	val context = LocalPlatformContext.current
	val preferences = koinInject<PreferenceManager>()
	// A nested screen scopes its view model to the current owner from composition, while a root
	// screen uses the injected persistent owner.
	val viewModelStoreOwner = if (isNested) {
		LocalViewModelStoreOwner.current!!
	} else {
		koinInject<PersistentViewModelStoreOwner>()
	}
	val viewModel = koinViewModel<GenreListViewModel>(
		viewModelStoreOwner = viewModelStoreOwner
	)
	val genresState by viewModel.genresState.collectAsState()
	// This collapsing behaviour reaches the top bar and the grid only when the screen is not
	// nested.
	val topAppBarBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
	val rootViewModel = koinViewModel<RootViewModel>()
	// Keyed on Unit, so the collector starts once per composition and is cancelled when the screen
	// leaves it. Each ScrollToTop event animates the grid to item 0.
	LaunchedEffect(Unit) {
		rootViewModel.events.collect { event ->
			if (event is RootViewModel.Event.ScrollToTop) {
				viewModel.gridState.animateScrollToItem(0)
			}
		}
	}
	Scaffold(
		topBar = {
			if (isNested) {
				NestedTopBar({})
			} else {
				RootTopBar({}, topAppBarBehavior)
			}
		},
		bottomBar = {
			val bottomBarScrollManager = LocalBottomBarScrollManager.current
			val visible = preferences.bottomBarVisibilityMode == BottomBarVisibilityMode.AllScreens
			val shouldShow = !isNested || (!isLandscape(context) && visible)
			if (shouldShow) {
				// A root screen always shows the bar. A nested screen shows it only in portrait
				// with the AllScreens mode, so nested plus landscape hides it whatever the
				// preference.
				RootBottomBar(bottomBarScrollManager.isTriggered)
			}
		}
	) { innerPadding ->
		PullToRefreshBox(
			isRefreshing = genresState is UiState.Loading,
			modifier = Modifier
				.padding(top = innerPadding.calculateTopPadding())
				.background(MaterialTheme.colorScheme.surface, RectangleShape),
			state = genresState,
			onRefresh = { viewModel.refreshGenres(true) }
		) {
			// With a Success state holding an empty list, rows are centred vertically, otherwise
			// they are spaced 12dp apart.
			ArtGrid(
				modifier = if (isNested) {
					Modifier
				} else {
					Modifier.nestedScroll(topAppBarBehavior.nestedScrollConnection)
				},
				state = viewModel.gridState,
				contentPadding = innerPadding.withoutTop(),
				cells = GridCells.Fixed(2),
				verticalArrangement = if ((genresState as? UiState.Success)?.data?.isEmpty() == true)
					Arrangement.Center
				else
					Arrangement.spacedBy(12.dp),
			) { genreListScreenContent(genresState) }
		}
	}
	// The snackbar gets an error only while the state is Error, and dismissing it asks the view
	// model to clear that error.
	ErrorSnackBar(
		error = (genresState as? UiState.Error)?.error,
		onDismiss = { viewModel.clearError() }
	)
}

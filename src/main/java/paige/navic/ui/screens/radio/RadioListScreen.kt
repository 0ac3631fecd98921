/*
 * Renders the radio station list as a Scaffold whose top bar, bottom bar and floating button
 * change with the nested flag, around a pull-to-refresh grid. RadioListViewModel's radiosState
 * drives the refresh indicator, the grid items, the empty-list centring and the error snackbar.
 * Tapping a station passes it to MediaPlayerViewModel.playRadio. The floating button raises a
 * saveable flag that composes RadioCreateDialog, whose refresh callback reloads the list.
 * RootViewModel ScrollToTop events scroll the grid back to its first item.
 */
package paige.navic.ui.screens.radio

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.WebStories
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MediumFloatingActionButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import navic.composeapp.generated.resources.Res
import navic.composeapp.generated.resources.title_radio
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import paige.navic.di.LocalBottomBarScrollManager
import paige.navic.di.LocalPlatformContext
import paige.navic.di.isLandscape
import paige.navic.domain.manager.PreferenceManager
import paige.navic.domain.models.settings.BottomBarCollapseMode
import paige.navic.domain.models.settings.BottomBarVisibilityMode
import paige.navic.shared.MediaPlayerViewModel
import paige.navic.ui.components.layouts.ArtGrid
import paige.navic.ui.components.layouts.NestedTopBar
import paige.navic.ui.components.layouts.PullToRefreshBox
import paige.navic.ui.components.layouts.RootBottomBar
import paige.navic.ui.components.layouts.RootTopBar
import paige.navic.ui.components.snackbars.ErrorSnackBar
import paige.navic.ui.core.UiState
import paige.navic.ui.navigation.PersistentViewModelStoreOwner
import paige.navic.ui.screens.radio.components.radioListScreenContent
import paige.navic.ui.screens.radio.dialogs.RadioCreateDialog
import paige.navic.ui.screens.radio.viewmodels.RadioListViewModel
import paige.navic.ui.util.withoutTop
import paige.navic.ui.viewmodel.RootViewModel

@Composable
fun RadioListScreen(nested: Boolean) {
    val context = LocalPlatformContext.current
    val bottomBarScrollManager = LocalBottomBarScrollManager.current

    // When nested, the view model is scoped to the store owner from composition, and the !! throws
    // if none is provided. Otherwise the koin-injected PersistentViewModelStoreOwner holds it, so
    // the view model and its gridState come from that owner rather than the local one.
    val viewModelStoreOwner =
        if (nested) LocalViewModelStoreOwner.current!! else koinInject<PersistentViewModelStoreOwner>()
    val radioViewModel = koinViewModel<RadioListViewModel>(viewModelStoreOwner = viewModelStoreOwner)
    val playerViewModel = koinInject<MediaPlayerViewModel>()

    // Each emission of radiosState recomposes the screen, so every branch below reads the same
    // snapshot of the loading, success or error state.
    val state by radioViewModel.radiosState.collectAsState()
    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    val spatialSpecOffset = MaterialTheme.motionScheme.defaultSpatialSpec<IntOffset>()
    val spatialSpecFloatFast = MaterialTheme.motionScheme.fastSpatialSpec<Float>()
    // rememberSaveable keeps the dialog's open flag across configuration changes such as rotation.
    val showCreateDialog = rememberSaveable { mutableStateOf(false) }

    val preferenceManager = koinInject<PreferenceManager>()
    val rootViewModel = koinViewModel<RootViewModel>()

    // Keyed on Unit, the collector starts once when the screen enters composition and is cancelled
    // when it leaves. Only while it runs does a ScrollToTop event animate the grid to index 0.
    LaunchedEffect(Unit) {
        rootViewModel.events.collect { event ->
            when (event) {
                is RootViewModel.Event.ScrollToTop ->
                    radioViewModel.gridState.animateScrollToItem(0)
            }
        }
    }

    Scaffold(
        topBar = {
            if (!nested) {
                // Only the root bar gets scrollBehavior, matching the nestedScroll connection
                // attached to the grid only when not nested. A nested screen therefore has a top
                // bar that never collapses.
                RootTopBar({ Text(stringResource(Res.string.title_radio)) }, scrollBehavior = scrollBehavior)
            } else {
                NestedTopBar({ Text(stringResource(Res.string.title_radio)) })
            }
        },
        bottomBar = {
            val visible = !nested || !(isLandscape(context)
                    || preferenceManager.bottomBarVisibilityMode != BottomBarVisibilityMode.AllScreens)

            if (visible) {
                // When not nested the bar is always shown. When nested it appears only in portrait
                // with the visibility mode set to AllScreens, so nested in landscape gives visible
                // = false.
                RootBottomBar(LocalBottomBarScrollManager.current.isTriggered)
            }
        },
        floatingActionButton = {
            // Hidden while the bottom bar is collapsed by scrolling, unless collapsing is disabled
            AnimatedContent(
                targetState = !(bottomBarScrollManager.isTriggered && preferenceManager.bottomBarCollapseMode != BottomBarCollapseMode.Never),
                transitionSpec = {
                    (slideInHorizontally(spatialSpecOffset) { it / 2 } + scaleIn(
                        spatialSpecFloatFast, transformOrigin = TransformOrigin(0f, 1f)
                    ) + slideInVertically(spatialSpecOffset) { it / 2 }) togetherWith
                            (slideOutHorizontally(spatialSpecOffset) { it / 2 } + scaleOut(
                                transformOrigin = TransformOrigin(0f, 1f)
                            ) + slideOutVertically(spatialSpecOffset) { it / 2 }) using
                            SizeTransform(clip = false)
                }
            ) { show ->
                if (show) {
                    // The button only sets the flag. The dialog itself is composed at the end of
                    // this function, outside the Scaffold.
                    MediumFloatingActionButton(
                        shape = MaterialTheme.shapes.large,
                        onClick = { showCreateDialog.value = true },
                        containerColor = MaterialTheme.colorScheme.primary,
                    ) {
                        Icon(
                            imageVector = Icons.Rounded.WebStories,
                            contentDescription = null
                        )
                    }
                }
            }
        }
    ) { innerPadding ->
        PullToRefreshBox(
            isRefreshing = state is UiState.Loading,
            onRefresh = { radioViewModel.refreshRadios(true) },
            state = state,
            modifier = Modifier
                .padding(top = innerPadding.calculateTopPadding())
                .background(MaterialTheme.colorScheme.surface, shape = RectangleShape),
        ) {
            // The top inner padding is applied to the refresh box, and the remaining insets become
            // the grid's content padding.
            ArtGrid(
                modifier = if (!nested) Modifier.nestedScroll(scrollBehavior.nestedScrollConnection) else Modifier,
                state = radioViewModel.gridState,
                contentPadding = innerPadding.withoutTop(),
                verticalArrangement =
                    if ((state as? UiState.Success)?.data?.isEmpty() == true) {
                        // Only a successful load with an empty list centres the content. Loading,
                        // error and non-empty success states all use 12 dp spacing.
                        Arrangement.Center
                    } else {
                        Arrangement.spacedBy(12.dp)
                    },
            ) {
                // The content builder receives the whole state, and a click on a station starts
                // radio playback through the shared player view model.
                radioListScreenContent(
                    state,
                    onClick = { radio ->
                        playerViewModel.playRadio(radio)
                    },
                )
            }
        }
    }

    // The snackbar receives an error only while the state is UiState.Error. Dismissing it calls
    // clearError on the view model.
    ErrorSnackBar(
        error = (state as? UiState.Error)?.error,
        onDismiss = { radioViewModel.clearError() }
    )

    if (showCreateDialog.value) {
        // Dismissing the dialog clears the flag. Its refresh callback calls refreshRadios(true),
        // the same call that pull-to-refresh makes.
        RadioCreateDialog(
            onDismissRequest = { showCreateDialog.value = false },
            onRefresh = {
                radioViewModel.refreshRadios(true)
            }
        )
    }
}

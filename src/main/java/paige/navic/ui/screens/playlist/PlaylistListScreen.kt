/*
 * Composes the playlist screen from one PlaylistListViewModel, rendering its playlist state in an
 * ArtGrid inside a Scaffold with pull-to-refresh. The sort button reads the model's sorting,
 * reverse flag and filters and writes changes back to it, while the view mode is stored in
 * PreferenceManager. Grid callbacks set local ids that open the share and deletion dialogs, and
 * the floating button opens the create dialog. Deleting or creating a playlist forces a model
 * refresh, and a scroll-to-top event from RootViewModel animates the grid back to its first item.
 */
package paige.navic.ui.screens.playlist

import androidx.compose.animation.ContentTransform
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.MediumFloatingActionButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import kotlin.time.Duration
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import paige.navic.di.LocalBottomBarScrollManager
import paige.navic.di.LocalPlatformContext
import paige.navic.di.isLandscape
import paige.navic.domain.manager.PreferenceManager
import paige.navic.domain.models.settings.BottomBarCollapseMode
import paige.navic.domain.models.settings.BottomBarVisibilityMode
import paige.navic.domain.models.settings.ListViewMode
import paige.navic.shared.MediaPlayerViewModel
import paige.navic.ui.components.dialogs.DeletionDialog
import paige.navic.ui.components.dialogs.DeletionEndpoint
import paige.navic.ui.components.layouts.ArtGrid
import paige.navic.ui.components.layouts.NestedTopBar
import paige.navic.ui.components.layouts.PullToRefreshBox
import paige.navic.ui.components.layouts.RootBottomBar
import paige.navic.ui.components.layouts.RootTopBar
import paige.navic.ui.components.snackbars.ErrorSnackBar
import paige.navic.ui.core.UiState
import paige.navic.ui.navigation.PersistentViewModelStoreOwner
import paige.navic.ui.screens.playlist.components.PlaylistListScreenSortButton
import paige.navic.ui.screens.playlist.components.playlistListScreenContent
import paige.navic.ui.screens.playlist.dialogs.PlaylistCreateDialog
import paige.navic.ui.screens.playlist.viewmodels.PlaylistListViewModel
import paige.navic.ui.screens.share.dialogs.ShareDialog
import paige.navic.ui.util.withoutTop
import paige.navic.ui.viewmodel.RootViewModel

/**
 * Displays a list of user playlists.
 *
 * This screen provides an overview of all available playlists along with
 * an [ErrorSnackBar] and a [ShareDialog].
 *
 * @param isNested Whether the screen is shown with a [NestedTopBar] instead of a [RootTopBar]
 */
@Composable
fun PlaylistListScreen(
	isNested: Boolean = false
) {
	val context = LocalPlatformContext.current
	val manager = koinInject<PreferenceManager>()
	val playlistListViewMode = manager.playlistListViewMode
	// When nested, the view model is stored in the local owner, and `!!` throws if none is
	// provided. Otherwise it is stored in the injected PersistentViewModelStoreOwner, so the two
	// cases can resolve to different instances.
	val model =
		if (isNested) koinViewModel<PlaylistListViewModel>(
			viewModelStoreOwner = LocalViewModelStoreOwner.current!!
		)
		else koinViewModel<PlaylistListViewModel>(
			viewModelStoreOwner = koinInject<PersistentViewModelStoreOwner>()
		)
	val playerModel = koinInject<MediaPlayerViewModel>()
	// This is kept as a State rather than delegated, so each `.value` read below takes the current
	// snapshot: for the refresh indicator, the error and the grid content.
	val playlistsState = model.playlistsState.collectAsState()
	val selectedPlaylist by model.selectedPlaylist.collectAsState()
	val selectedListType by model.selectedSorting.collectAsStateWithLifecycle()
	val selectedReversed by model.selectedReversed.collectAsStateWithLifecycle()
	val selectedFilters by model.selectedFilters.collectAsStateWithLifecycle()
	val bottomBarScrollManager = LocalBottomBarScrollManager.current
	// This holds the id to share, and null keeps the share dialog hidden. deleteId follows the
	// same rule for the deletion dialog.
	var shareId by remember { mutableStateOf<String?>(null) }
	// The chosen expiry lives here, outside ShareDialog, so it is still set the next time a share
	// id opens the dialog.
	var shareExpires by remember { mutableStateOf<Duration?>(null) }
	var deleteId by remember { mutableStateOf<String?>(null) }
	// Only the root layout uses this behavior: RootTopBar takes it, and the grid's nested scroll
	// is connected to it only when not nested.
	val topBarScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
	val defaultSpatialSpec = MaterialTheme.motionScheme.defaultSpatialSpec<IntOffset>()
	val fastSpatialSpec = MaterialTheme.motionScheme.fastSpatialSpec<Float>()
	// rememberSaveable keeps the create dialog open across configuration changes, whereas the
	// share and delete ids above use plain remember.
	var showCreatePlaylistDialog by rememberSaveable { mutableStateOf(false) }
	val playlistListGridState = rememberLazyGridState()
	// The same actions are passed to both top bar variants, so sorting, reversing, filtering and
	// view mode are reachable whether nested or not.
	val sortActions: @Composable RowScope.() -> Unit = {
		PlaylistListScreenSortButton(
			isNested,
			selectedListType,
			{ model.setSorting(it) },
			selectedReversed,
			{ model.setReversed(it) },
			playlistListViewMode,
			{ manager.playlistListViewMode = it },
			selectedFilters,
			{ model.toggleFilter(it) }
		)
	}
	// This fails fast with a clear message instead of the null assertion used for the nested view
	// model.
	val viewModelStoreOwner =
		LocalViewModelStoreOwner.current
			?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
	val rootViewModel = koinViewModel<RootViewModel>(
		viewModelStoreOwner = viewModelStoreOwner
	)
	// With Unit as the key, the collector starts once and runs for as long as this composable
	// stays composed. Events other than ScrollToTop are ignored.
	LaunchedEffect(Unit) {
		rootViewModel.events.collect { event ->
			if (event is RootViewModel.Event.ScrollToTop) {
				playlistListGridState.animateScrollToItem(0)
			}
		}
	}
	Scaffold(
		topBar = {
			if (!isNested) {
				RootTopBar(
					{ Text("Playlists") },
					topBarScrollBehavior,
					sortActions
				)
			} else {
				NestedTopBar(
					{ Text("Playlists") },
					sortActions
				)
			}
		},
		bottomBar = {
			val bottomBarVisibilityMode = manager.bottomBarVisibilityMode
			val isBottomBarVisible =
				bottomBarVisibilityMode == BottomBarVisibilityMode.AllScreens
			if (!isNested) {
				// The root screen always shows the bottom bar. The nested screen shows it only in
				// portrait and only when the visibility mode is AllScreens.
				RootBottomBar(
					bottomBarScrollManager.isTriggered
				)
			} else if (!isLandscape(context) && isBottomBarVisible) {
				RootBottomBar(
					bottomBarScrollManager.isTriggered
				)
			}
		},
		floatingActionButton = {
			AnimatedContent(
				targetState = !bottomBarScrollManager.isTriggered
						|| manager.bottomBarCollapseMode == BottomBarCollapseMode.Never,
				transitionSpec = {
					ContentTransform(
						slideInHorizontally(
							initialOffsetX = { it / 2 },
							animationSpec = defaultSpatialSpec
						) + scaleIn(
							animationSpec = fastSpatialSpec,
							transformOrigin = TransformOrigin(0f, 1f)
						) + slideInVertically(
							initialOffsetY = { it / 2 },
							animationSpec = defaultSpatialSpec
						),
						slideOutHorizontally(
							targetOffsetX = { it / 2 },
							animationSpec = defaultSpatialSpec
						) + scaleOut(
							transformOrigin = TransformOrigin(0f, 1f)
						) + slideOutVertically(
							targetOffsetY = { it / 2 },
							animationSpec = defaultSpatialSpec
						),
						sizeTransform = SizeTransform(clip = false)
					)
				}
			) { visible ->
				if (visible) {
					// This is shown while the bottom bar is not collapsed, or always when the
					// collapse mode is Never. It enters and leaves by half its width and height
					// and scales from its bottom-left corner.
					MediumFloatingActionButton(
						onClick = { showCreatePlaylistDialog = true },
						shape = MaterialTheme.shapes.large,
						containerColor = MaterialTheme.colorScheme.primary
					) {
						Text("+")
					}
				}
			}
		},
		content = { paddingValues ->
			val contentPadding = paddingValues.withoutTop()
			val playlists = playlistsState.value.data
			PullToRefreshBox(
				onRefresh = { model.refreshPlaylists(true) },
				isRefreshing = playlistsState.value is UiState.Loading,
				modifier = Modifier
					.padding(top = paddingValues.calculateTopPadding())
					.background(
						MaterialTheme.colorScheme.surface,
						RectangleShape
					),
				playlistsState.value
			) {
				ArtGrid(
					modifier = if (!isNested) {
						// Only the root grid feeds scrolls to the top bar, so the collapsing
						// RootTopBar reacts while NestedTopBar stays fixed.
						Modifier.nestedScroll(topBarScrollBehavior.nestedScrollConnection)
					} else {
						Modifier
					},
					state = playlistListGridState,
					contentPadding = contentPadding,
					verticalArrangement = if (playlists != null && playlists.isEmpty()) {
						// Content is centered only for a loaded empty list. Null data, as in a
						// state with no data yet, falls through to spacing by view mode: 0dp for
						// List, 12dp otherwise.
						Arrangement.Center
					} else if (playlistListViewMode == ListViewMode.List) {
						Arrangement.spacedBy(0.dp)
					} else {
						Arrangement.spacedBy(12.dp)
					},
					mode = playlistListViewMode
				) {
					// Share and delete callbacks only store an id, and the dialogs further down
					// open on it. Play next and add to queue act on the currently selected
					// playlist and do nothing when none is selected.
					playlistListScreenContent(
						playlistsState.value,
						selectedPlaylist,
						playlistListViewMode,
						{ model.selectPlaylist(it) },
						{ model.clearSelection() },
						{ shareId = it },
						{ deleteId = it },
						{ selectedPlaylist?.let { playerModel.playNext(it) } },
						{ selectedPlaylist?.let { playerModel.addToQueue(it) } }
					)
				}
			}
		}
	)
	// Any state other than Error yields null here. Dismissing the snackbar asks the model to clear
	// the error.
	val error = (playlistsState.value as? UiState.Error)?.error
	ErrorSnackBar(error, onDismiss = { model.clearError() })
	// This is composed after the Scaffold and stays hidden while shareId is null. onIdClear resets
	// it so the dialog closes.
	ShareDialog(
		id = shareId,
		onIdClear = { shareId = null },
		expiry = shareExpires,
		onExpiryChange = { shareExpires = it }
	)
	// After a deletion, onRefresh forces a reload so the removed playlist leaves the grid.
	// Clearing deleteId closes the dialog.
	DeletionDialog(
		endpoint = DeletionEndpoint.PLAYLIST,
		id = deleteId,
		onIdClear = { deleteId = null },
		onRefresh = {
			model.refreshPlaylists(true)
		}
	)
	// The dialog is composed only while the flag is set. Dismissing it resets the flag, and a
	// created playlist triggers a forced refresh.
	if (showCreatePlaylistDialog) {
		PlaylistCreateDialog(
			onDismissRequest = { showCreatePlaylistDialog = false },
			onRefresh = { model.refreshPlaylists(true) }
		)
	}
}

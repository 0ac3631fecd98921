/*
 * Shows albums as a grid or list inside a scaffold whose state comes from an AlbumListViewModel,
 * with each of its flows collected as lifecycle-aware state. Sort, order, filter and view-mode
 * choices in the top bar go back to the view model or to the preference manager, and the screen
 * redraws from what they emit. Albums are grouped by initial so that an alphabetical scroller can
 * move the shared grid state to each letter. Root scroll-to-top events, pull-to-refresh, error
 * snackbars and sharing are wired around the grid, and two local state values drive the share
 * dialog.
 */
package paige.navic.ui.screens.album

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlinx.collections.immutable.toImmutableList
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import paige.navic.di.LocalBottomBarScrollManager
import paige.navic.di.LocalPlatformContext
import paige.navic.di.isLandscape
import paige.navic.domain.manager.PreferenceManager
import paige.navic.domain.models.DomainAlbumListType
import paige.navic.domain.models.settings.BottomBarVisibilityMode
import paige.navic.domain.models.settings.ListViewMode
import paige.navic.shared.MediaPlayerViewModel
import paige.navic.ui.components.common.AlphabeticalScroller
import paige.navic.ui.components.layouts.ArtGrid
import paige.navic.ui.components.layouts.NestedTopBar
import paige.navic.ui.components.layouts.PullToRefreshBox
import paige.navic.ui.components.layouts.RootBottomBar
import paige.navic.ui.components.layouts.RootTopBar
import paige.navic.ui.components.snackbars.ErrorSnackBar
import paige.navic.ui.core.UiState
import paige.navic.ui.navigation.PersistentViewModelStoreOwner
import paige.navic.ui.screens.album.components.albumListScreenContent
import paige.navic.ui.screens.album.components.AlbumListScreenSortButton
import paige.navic.ui.screens.album.viewmodels.AlbumListViewModel
import paige.navic.ui.screens.share.dialogs.ShareDialog
import paige.navic.ui.util.withoutTop
import paige.navic.ui.viewmodel.RootViewModel
import kotlin.time.Duration

@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun AlbumListScreen(local: Boolean = false, type: DomainAlbumListType) {
	val context = LocalPlatformContext.current
	val preferenceManager = koinInject<PreferenceManager>()
	val albumListViewMode = preferenceManager.albumListViewMode
	// Keying by the list type's string gives each type its own view model within the chosen owner.
	// When local, the owner is the one in the current composition; otherwise the injected
	// PersistentViewModelStoreOwner holds the instance.
	val viewModel = koinViewModel<AlbumListViewModel>(
		key = type.toString(),
		viewModelStoreOwner = if (local) {
			// The !! throws if no owner is provided in this composition.
			LocalViewModelStoreOwner.current!!
		} else {
			koinInject<PersistentViewModelStoreOwner>()
		},
		parameters = { parametersOf(type) },
	)
	val mediaViewModel = koinInject<MediaPlayerViewModel>()

	val listType by viewModel.listType.collectAsStateWithLifecycle()
	val reversed by viewModel.selectedReversed.collectAsStateWithLifecycle()
	val filters by viewModel.selectedFilters.collectAsStateWithLifecycle()
	val albumsState by viewModel.albumsState.collectAsStateWithLifecycle()
	val selectedAlbum by viewModel.selectedAlbum.collectAsStateWithLifecycle()
	val starred by viewModel.starred.collectAsStateWithLifecycle()
	val rating by viewModel.rating.collectAsStateWithLifecycle()

	// A non-null album id opens the share dialog; onShare from the content sets it.
	var shareAlbum by remember { mutableStateOf<String?>(null) }
	var shareExpiry by remember { mutableStateOf<Duration?>(null) }

	// This behavior is linked to the grid only when not local, because only the root top bar is
	// given it.
	val topBarScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()

	val actions: @Composable RowScope.() -> Unit = {
		AlbumListScreenSortButton(
			local = local,
			type = listType,
			onTypeChange = { viewModel.setListType(it) },
			reversed = reversed,
			onReversedChange = { viewModel.setReversed(it) },
			mode = albumListViewMode,
			onModeChange = { preferenceManager.albumListViewMode = it },
			filters = filters,
			onFilterToggle = { viewModel.toggleFilter(it) }
		)
	}

	val rootViewModel = koinViewModel<RootViewModel>()
	// Keyed on Unit, the collection starts once when the screen enters composition and is
	// cancelled when it leaves. Each ScrollToTop event scrolls the grid back to its first item;
	// other events are ignored.
	LaunchedEffect(Unit) {
		rootViewModel.events.collect { event ->
			if (event is RootViewModel.Event.ScrollToTop) {
				viewModel.gridState.animateScrollToItem(0)
			}
		}
	}

	Scaffold(topBar = {
		if (!local) RootTopBar({ Text("Albums") }, topBarScrollBehavior, actions)
		else NestedTopBar({ Text("Albums") }, actions)
	}, bottomBar = {
		val bottomBarScrollManager = LocalBottomBarScrollManager.current
		val showOnAllScreens = preferenceManager.bottomBarVisibilityMode == BottomBarVisibilityMode.AllScreens
		val showNestedBottomBar = local && !isLandscape(context) && showOnAllScreens

		if (!local || showNestedBottomBar) {
			RootBottomBar(
				visible = bottomBarScrollManager.isTriggered
			)
		}
	}) { contentPadding ->
		PullToRefreshBox(
			onRefresh = { viewModel.refreshAlbums(full = true) },
			isRefreshing = albumsState is UiState.Loading,
			modifier = Modifier
				.padding(top = contentPadding.calculateTopPadding())
				.background(
					MaterialTheme.colorScheme.surface,
					RectangleShape
				),
			state = albumsState
		) {
			// Albums with a null or empty name fall under '#'. Lowercase initials are uppercased so
			// they share a group with uppercase ones. Groups keep the list's order, reversed or not.
			val albumGroups = remember(albumsState.data) {
				albumsState.data
					.orEmpty()
					.groupBy { it.name?.firstOrNull()?.uppercaseChar() ?: '#' }
					.toList()
			}

			// Each letter maps to the grid index of its first item, counting one header per group
			val letterIndices = remember(albumGroups) {
				// With groups A of 3 albums and B of 2 albums, A maps to 0 and B maps to 4, which
				// is 0 + 3 + 1 for A's header. The running index stays correct only if the grid
				// emits one header before each group in this same order.
				var index = 0
				albumGroups.map { (letter, albums) ->
					val target = letter.toString() to index
					index += albums.size + 1
					target
				}.toImmutableList()
			}

			Box {
				ArtGrid(
					modifier = if (!local) {
						Modifier.nestedScroll(topBarScrollBehavior.nestedScrollConnection)
					} else {
						Modifier
					},
					state = viewModel.gridState,
					contentPadding = contentPadding.withoutTop(),
					verticalArrangement = if (albumsState.data?.isEmpty() == true) {
						Arrangement.Center
					} else if (albumListViewMode == ListViewMode.List) {
						Arrangement.spacedBy(0.dp, Alignment.Top)
					} else {
						Arrangement.spacedBy(12.dp, Alignment.Top)
					},
					mode = albumListViewMode,
				) {
					// The play-next and add-to-queue callbacks ignore their argument and act on
					// the selected album, doing nothing when none is selected.
					albumListScreenContent(
						albumsState = albumsState,
						starred = starred,
						listType = listType,
						selectedAlbum = selectedAlbum,
						rating = rating,
						albumListViewMode = albumListViewMode,
						onAlbumClick = { viewModel.selectAlbum(it) },
						onClearSelection = { viewModel.clearSelection() },
						onShare = { shareAlbum = it },
						onStar = { viewModel.starAlbum(it) },
						onPlayNext = { selectedAlbum?.let { mediaViewModel.playNext(it) } },
						onAddToQueue = { selectedAlbum?.let { mediaViewModel.addToQueue(it) } },
						onRate = { viewModel.setRating(it) }
					)
				}

				// The scroller appears only in alphabetical order, because letterIndices is built
				// from grouping by initial and matches grid positions only when the list is sorted
				// by name.
				if (listType == DomainAlbumListType.AlphabeticalByName) {
					AlphabeticalScroller(
						modifier = Modifier.align(Alignment.TopEnd),
						state = viewModel.gridState,
						items = letterIndices
					)
				}
			}
		}
	}

	// The snackbar gets an error only while the state is UiState.Error, and dismissing it calls
	// clearError on the view model.
	ErrorSnackBar(
		error = (albumsState as? UiState.Error)?.error,
		onDismiss = viewModel::clearError
	)

	// A null id keeps the dialog closed. Dismissing clears only the id, so the chosen expiry
	// carries over to the next share.
	ShareDialog(
		id = shareAlbum,
		onIdClear = { shareAlbum = null },
		expiry = shareExpiry,
		onExpiryChange = { shareExpiry = it }
	)
}

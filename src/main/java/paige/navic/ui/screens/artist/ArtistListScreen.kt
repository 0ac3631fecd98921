/*
 * Shows the artist list either as a root screen with its own top bar or nested under another
 * screen, and defines the grid cell used for each artist. ArtistListScreen gets an
 * ArtistListViewModel from Koin for the given list type and collects its state flows. It passes
 * them, with callbacks, to ArtistListScreenContent inside a pull-to-refresh box, and each user
 * action goes back to the view model. View-mode changes are written straight to PreferenceManager.
 * ArtistListScreenGridItem opens the artist detail screen on click, shows an ArtistSheet when
 * asked, and builds a playlist dialog from the songs of the artist's loaded albums.
 */
package paige.navic.ui.screens.artist

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toPersistentList
import navic.composeapp.generated.resources.Res
import navic.composeapp.generated.resources.artists
import navic.composeapp.generated.resources.count_albums
import navic.composeapp.generated.resources.sort_artists
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.currentKoinScope
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import paige.navic.di.LocalBottomBarScrollManager
import paige.navic.di.LocalNavStack
import paige.navic.di.LocalPlatformContext
import paige.navic.di.isLandscape
import paige.navic.domain.manager.PreferenceManager
import paige.navic.domain.models.DomainAlbum
import paige.navic.domain.models.DomainArtist
import paige.navic.domain.models.DomainArtistListType
import paige.navic.domain.models.settings.BottomBarVisibilityMode
import paige.navic.shared.MediaPlayerViewModel
import paige.navic.ui.components.layouts.ArtGridItem
import paige.navic.ui.components.layouts.NestedTopBar
import paige.navic.ui.components.layouts.PullToRefreshBox
import paige.navic.ui.components.layouts.RootBottomBar
import paige.navic.ui.components.layouts.RootTopBar
import paige.navic.ui.components.sheets.ArtistSheet
import paige.navic.ui.components.snackbars.ErrorSnackBar
import paige.navic.ui.core.UiState
import paige.navic.ui.navigation.PersistentViewModelStoreOwner
import paige.navic.ui.navigation.Screen
import paige.navic.ui.screens.artist.components.ArtistListScreenContent
import paige.navic.ui.screens.artist.components.ArtistListScreenSortButton
import paige.navic.ui.screens.artist.viewmodels.ArtistListViewModel
import paige.navic.ui.screens.playlist.dialogs.PlaylistUpdateDialog
import paige.navic.ui.viewmodel.RootViewModel

@Composable
fun ArtistListScreen(
	nested: Boolean = false,
	type: DomainArtistListType,
) {
	val context = LocalPlatformContext.current
	val koin = currentKoinScope()
	// Keyed on the Koin scope, so the PreferenceManager lookup runs again only when that scope
	// changes, not on every recomposition.
	val manager = remember(koin) { koin.get<PreferenceManager>() }
	val artistListViewMode = manager.artistListViewMode
	// The key is the type's string, so each DomainArtistListType gets its own view model in the
	// chosen store owner, and the same type goes to its constructor. A nested screen uses the
	// local store owner, and the !! throws if none is provided. A root screen uses the injected
	// PersistentViewModelStoreOwner instead.
	val viewModel = koinViewModel<ArtistListViewModel>(
		key = type.toString(),
		parameters = { parametersOf(type) },
		viewModelStoreOwner = if (nested) {
			LocalViewModelStoreOwner.current!!
		} else {
			koinInject<PersistentViewModelStoreOwner>()
		}
	)
	val artists by viewModel.artistsState.collectAsState()
	val selectedArtist by viewModel.selectedArtist.collectAsState()
	val selectedArtistAlbums by viewModel.selectedArtistAlbums.collectAsState()
	val listType by viewModel.listType.collectAsState()
	val selectedFilters by viewModel.selectedFilters.collectAsState()
	val starred by viewModel.starred.collectAsState()
	// Only RootTopBar and the content get this behavior; NestedTopBar is built without it.
	val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
	val mediaPlayerViewModel = koinInject<MediaPlayerViewModel>()

	val rootViewModel = koinViewModel<RootViewModel>()
	// Keyed on Unit, so one collector starts when the screen enters composition and is cancelled
	// when it leaves. Events other than ScrollToTop are ignored.
	LaunchedEffect(Unit) {
		rootViewModel.events.collect { event ->
			if (event is RootViewModel.Event.ScrollToTop) {
				// Goes back to the first item with zero offset, using the grid state held by the
				// view model.
				viewModel.gridState.animateScrollToItem(0, 0)
			}
		}
	}

	// Both top bars show the same sort button and differ only in their title and in whether they
	// take the scroll behavior.
	Scaffold(
		topBar = {
			if (!nested) {
				RootTopBar(
					scrollBehavior = scrollBehavior,
					title = {
						Text(
							stringResource(Res.string.artists),
							maxLines = 1,
							overflow = TextOverflow.Ellipsis
						)
					},
					actions = {
						ArtistListScreenSortButton(
							nested = nested,
							listType = listType,
							onChangeListType = { viewModel.setListType(it) },
							viewMode = artistListViewMode,
							onChangeViewMode = { manager.artistListViewMode = it },
							selectedFilters = selectedFilters,
							onChangeModifier = { viewModel.toggleFilter(it) }
						)
					}
				)
			} else {
				NestedTopBar(
					title = {
						Text(
							stringResource(Res.string.sort_artists),
							maxLines = 1,
							overflow = TextOverflow.Ellipsis
						)
					},
					actions = {
						ArtistListScreenSortButton(
							nested = nested,
							listType = listType,
							onChangeListType = { viewModel.setListType(it) },
							viewMode = artistListViewMode,
							onChangeViewMode = { manager.artistListViewMode = it },
							selectedFilters = selectedFilters,
							onChangeModifier = { viewModel.toggleFilter(it) }
						)
					}
				)
			}
		},
		bottomBar = {
			val scrollManager = LocalBottomBarScrollManager.current
			val bottomBarVisibilityMode = manager.bottomBarVisibilityMode
			val isAllScreens = bottomBarVisibilityMode == BottomBarVisibilityMode.AllScreens

			// nested screens only show the bar in portrait when it is enabled on all screens
			val shouldShowBottomBar = when {
				// For example, a nested screen in portrait with AllScreens selected shows the bar,
				// but in landscape it is hidden whatever the setting.
				!nested -> true
				isLandscape(context) || !isAllScreens -> false
				else -> true
			}

			if (shouldShowBottomBar) {
				// When shown, the bar's visibility still follows the scroll manager's isTriggered
				// flag.
				RootBottomBar(visible = scrollManager.isTriggered)
			}
		}
	) { contentPadding ->
		PullToRefreshBox(
			modifier = Modifier
				.padding(top = contentPadding.calculateTopPadding())
				.background(
					MaterialTheme.colorScheme.surface,
					RectangleShape
				),
			state = artists,
			isRefreshing = artists is UiState.Loading,
			onRefresh = { viewModel.refreshArtists(forced = true) }
		) {
			// Only the top padding is applied to the refresh box, while the full contentPadding is
			// passed on, so the content handles the bottom inset itself. The spinner shows while
			// artists is Loading, and a pull always asks for a forced refresh.
			ArtistListScreenContent(
				artists = artists,
				starred = starred,
				listType = listType,
				gridState = viewModel.gridState,
				scrollBehavior = scrollBehavior,
				contentPadding = contentPadding,
				nested = nested,
				selectedArtist = selectedArtist,
				selectedArtistAlbums = selectedArtistAlbums,
				viewMode = artistListViewMode,
				onSelectArtist = { viewModel.selectArtist(it) },
				onDismiss = { viewModel.clearSelection() },
				onStar = { viewModel.starArtist(it) },
				onPlayAlbumsNext = { viewModel.playArtistAlbumsNext(mediaPlayerViewModel) },
				onAddAlbumsToQueue = { viewModel.addArtistAlbumsToQueue(mediaPlayerViewModel) }
			)
		}
	}

	// Placed outside the Scaffold. It gets an error only when the state is UiState.Error and null
	// otherwise, and dismissing clears the error in the view model.
	ErrorSnackBar(
		error = (artists as? UiState.Error)?.error,
		onDismiss = { viewModel.clearError() }
	)
}

@Composable
fun ArtistListScreenGridItem(
	modifier: Modifier = Modifier,
	key: String,
	artist: DomainArtist,
	showSheet: Boolean,
	albums: ImmutableList<DomainAlbum>?,
	isStarred: Boolean,
	onLongClick: () -> Unit,
	onPlayNext: () -> Unit,
	onAddToQueue: () -> Unit,
	onShowDetails: () -> Unit,
	onStar: (Boolean) -> Unit,
) {
	val backStack = LocalNavStack.current
	// rememberSaveable keeps the dialog open across configuration changes, unlike the sheet, which
	// is driven by showSheet from the caller.
	var isPlaylistDialogShown by rememberSaveable { mutableStateOf(false) }
	Box(modifier, contentAlignment = Alignment.TopStart) {
		// dropUnlessResumed ignores clicks unless the lifecycle is resumed, which blocks a second
		// ArtistDetail push during a transition. albumCount is both the plural quantity and the
		// format argument.
		ArtGridItem(
			onClick = dropUnlessResumed { backStack.add(Screen.ArtistDetail(artist.id)) },
			onLongClick = onLongClick,
			coverArtId = artist.coverArtId,
			sharedKey = key,
			title = artist.name,
			secondary = pluralStringResource(
				Res.plurals.count_albums,
				artist.albumCount,
				artist.albumCount
			),
			id = artist.id
		)
		if (showSheet) {
			// The arguments are positional, so their order has to match ArtistSheet's parameter
			// order. The star callback passes the inverse of isStarred, so each tap toggles the
			// state.
			ArtistSheet(
				onPlayNext,
				artist,
				onAddToQueue,
				onShowDetails,
				{ isPlaylistDialogShown = true },
				isStarred,
				{ onStar(!isStarred) }
			)
		}
		if (isPlaylistDialogShown) {
			// Null albums, such as albums not loaded yet, give an empty song list, so the dialog
			// still opens. With two albums of 10 and 12 songs, it gets 22 songs in album order.
			val albumSongs = (albums?.flatMap { it.songs } ?: emptyList()).toPersistentList()
			PlaylistUpdateDialog(
				songs = albumSongs,
				onDismiss = { isPlaylistDialogShown = false },
			)
		}
	}
}

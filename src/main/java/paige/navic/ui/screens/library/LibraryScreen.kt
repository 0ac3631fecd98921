package paige.navic.ui.screens.library

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.compose.material3.ExperimentalMaterial3Api
import org.koin.compose.currentKoinScope
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import kotlin.time.Duration
import paige.navic.domain.manager.LoginManager
import paige.navic.domain.models.DomainAlbumListType
import paige.navic.domain.models.DomainArtistListType
import paige.navic.shared.MediaPlayerViewModel
import paige.navic.ui.components.dialogs.DeletionDialog
import paige.navic.ui.components.layouts.PullToRefreshBox
import paige.navic.ui.components.layouts.RootTopBar
import paige.navic.ui.components.snackbars.ErrorSnackBar
import paige.navic.ui.core.LoginUiState
import paige.navic.ui.core.UiState
import paige.navic.ui.navigation.PersistentViewModelStoreOwner
import paige.navic.ui.screens.album.viewmodels.AlbumListViewModel
import paige.navic.ui.screens.artist.viewmodels.ArtistListViewModel
import paige.navic.ui.screens.genre.viewmodels.GenreListViewModel
import paige.navic.ui.screens.library.components.LibraryScreenContent
import paige.navic.ui.screens.playlist.dialogs.PlaylistCreateDialog
import paige.navic.ui.screens.playlist.viewmodels.PlaylistListViewModel
import paige.navic.ui.screens.share.dialogs.ShareDialog
import paige.navic.ui.screens.stats.viewmodels.StatisticsViewModel
import paige.navic.ui.viewmodel.RootViewModel
import paige.navic.ui.components.dialogs.DeletionEndpoint.PLAYLIST

/**
 * Displays the main library screen.
 *
 * This composable is responsible for hosting and managing all library-related
 * ViewModels.
 *
 * This includes:
 * - Album list
 * - Artist list
 * - Playlist management
 * - Genre list
 * - Statistics
 *
 * In addition to state management, this composable also coordinates:
 * - Playback state via [MediaPlayerViewModel]
 * - UI state such as dialogs (share, delete, create playlist)
 * - Error handling across different data sources
 *
 * Data loading and refresh logic are triggered here whenever the
 * logged-in status changes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LibraryScreen(
) {
	/**
	 * Retrieves the current Koin scope.
	 *
	 * This is used to access shared dependencies (e.g. ViewModelStoreOwner).
	 */
	val scope = currentKoinScope()
	
	/**
	 * Retrieves a persistent ViewModelStoreOwner from the Koin scope.
	 *
	 * This ensures that the library ViewModels retrieved within this composable
	 * share the same lifecycle owner.
	 */
	val viewModelStoreOwner = remember(scope) {
		// The owner is looked up once per Koin scope. Every library ViewModel below is created in
		// this one store rather than in the surrounding navigation entry's. The keys
		// "libraryAlbums" and "libraryArtists" keep these instances apart from other instances of
		// the same class in that store. Their list-type parameters apply only when the instance is
		// first created.
		scope.get<PersistentViewModelStoreOwner>()
	}
	
	/**
	 * Retrieves the album list ViewModel for library-level album display,
	 * listing recent albums.
	 */
	val albumListViewModel = koinViewModel<AlbumListViewModel>(
		viewModelStoreOwner = viewModelStoreOwner,
		key = "libraryAlbums",
	) { parametersOf(DomainAlbumListType.Recent) }
	val albumListState = albumListViewModel
		.albumsState
		.collectAsStateWithLifecycle()
	
	val albumSelectedState = albumListViewModel
		.selectedAlbum
		.collectAsStateWithLifecycle()
	
	val albumStarredState = albumListViewModel
		.starred
		.collectAsStateWithLifecycle()
	
	val albumRatingState = albumListViewModel
		.rating
		.collectAsStateWithLifecycle()
	
	/**
	 * Retrieves the playlist management ViewModel.
	 *
	 * Shared across the library screen using the same ViewModelStoreOwner.
	 */
	val playlistListViewModel = koinViewModel<PlaylistListViewModel>(
		viewModelStoreOwner = viewModelStoreOwner,
	)
	val playlistListState = playlistListViewModel
		.playlistsState
		.collectAsStateWithLifecycle()
	
	val playlistSelectedState = playlistListViewModel
		.selectedPlaylist
		.collectAsStateWithLifecycle()
	
	/**
	 * Retrieves the artist list ViewModel for library-level artist display,
	 * sorted alphabetically by name.
	 */
	val artistListViewModel = koinViewModel<ArtistListViewModel>(
		viewModelStoreOwner = viewModelStoreOwner,
		key = "libraryArtists",
	) { parametersOf(DomainArtistListType.AlphabeticalByName) }
	val artistListState = artistListViewModel
		.artistsState
		.collectAsStateWithLifecycle()
	
	val artistSelectedState = artistListViewModel
		.selectedArtist
		.collectAsStateWithLifecycle()
	
	val artistSelectedAlbumsState = artistListViewModel
		.selectedArtistAlbums
		.collectAsStateWithLifecycle()
	
	val artistStarredState = artistListViewModel
		.starred
		.collectAsStateWithLifecycle()
	
	/**
	 * Retrieves the genre list ViewModel for library-level genre display.
	 */
	val genreListViewModel = koinViewModel<GenreListViewModel>(
		viewModelStoreOwner = viewModelStoreOwner,
	)
	val genreListState = genreListViewModel
		.genresState
		.collectAsStateWithLifecycle()
	
	/**
	 * Retrieves the statistics ViewModel used for library-level statistics display.
	 */
	val statisticsViewModel = koinViewModel<StatisticsViewModel>(
		viewModelStoreOwner = viewModelStoreOwner,
	)
	val statisticsState = statisticsViewModel
		.state
		.collectAsStateWithLifecycle()
	
	/**
	 * Observes the current login state flow.
	 *
	 * Used to trigger data loading when the logged-in status changes.
	 */
	val loginManager = remember(scope) {
		scope.get<LoginManager>()
	}
	val loginState = loginManager
		.loginState
		.collectAsStateWithLifecycle()
	
	/**
	 * State used to track the id of the item being shared.
	 */
	val shareId = rememberSaveable { mutableStateOf<String?>(null) }
	
	/**
	 * State used to control the expiration duration of a share.
	 */
	val shareDuration = remember { mutableStateOf<Duration?>(null) }
	
	/**
	 * State used to track the id of the playlist to delete.
	 */
	val playlistDeleteId = rememberSaveable { mutableStateOf<String?>(null) }
	
	/**
	 * Controls visibility of the playlist creation dialog.
	 */
	val playlistDialog = rememberSaveable { mutableStateOf(false) }
	
	/**
	 * Media player ViewModel used for handling playback-related actions
	 * from the library screen.
	 */
	val mediaPlayerViewModel = remember(scope) {
		// Fetched directly from the scope, so it does not belong to the library ViewModel store.
		scope.get<MediaPlayerViewModel>()
	}

	// Shared by the top bar and the content, so scrolling the grid collapses the bar.
	val scrollBehavior = TopAppBarDefaults
		.exitUntilCollapsedScrollBehavior()
	
	/**
	 * Whether we are currently logged in.
	 */
	val isLoggedIn = loginState.value is LoginUiState.Success
	
	/**
	 * Refreshes all library data whenever the logged-in status changes.
	 */
	LaunchedEffect(isLoggedIn) {
		// Runs on first composition and again each time isLoggedIn flips, logout included.
		// Playlists name this flag quiet; these calls pass false, while pull-to-refresh passes
		// true.
		albumListViewModel.refreshAlbums(false)
		playlistListViewModel.refreshPlaylists(false)
		artistListViewModel.refreshArtists(false)
		genreListViewModel.refreshGenres(false)
	}

	val lazyGridState = rememberLazyGridState()
	// This ViewModel comes from the ambient owner, not the persistent library store, so it is the
	// instance other screens send ScrollToTop through. Composition fails if no owner is provided.
	val rootViewModel = koinViewModel<RootViewModel>(
		viewModelStoreOwner = LocalViewModelStoreOwner.current
			?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
	)
	
	// Keyed on Unit, so collection starts once and stops when the screen leaves composition.
	// Events sent while the screen is gone are not handled here.
	LaunchedEffect(Unit) {
		rootViewModel.events.collect { event ->
			if (event is RootViewModel.Event.ScrollToTop) {
				lazyGridState.animateScrollToItem(0)
			}
		}
	}
	
	Scaffold(
		topBar = {
			RootTopBar({ Text("Library") }, scrollBehavior = scrollBehavior)
		},
		bottomBar = {},
	) { innerPadding ->
		PullToRefreshBox(
			onRefresh = {
				albumListViewModel.refreshAlbums(true)
				playlistListViewModel.refreshPlaylists(true)
				artistListViewModel.refreshArtists(true)
				genreListViewModel.refreshGenres(true)
			},
			isRefreshing = albumListState.value is UiState.Loading
				|| playlistListState.value is UiState.Loading
				|| artistListState.value is UiState.Loading
				|| genreListState.value is UiState.Loading,
			modifier = Modifier
				.padding(top = innerPadding.calculateTopPadding())
				.background(MaterialTheme.colorScheme.surface, RectangleShape),
			listOf(
				albumListState.value,
				playlistListState.value,
				artistListState.value,
				genreListState.value,
			),
		) {
			// Arguments are positional and must follow LibraryScreenContent's parameter order,
			// grouped as marked below.
			LibraryScreenContent(
				lazyGridState,
				scrollBehavior,
				innerPadding,
				{ shareId.value = it },
				// Albums
				albumListState.value,
				albumSelectedState.value,
				albumStarredState.value,
				albumRatingState.value,
				{ albumListViewModel.selectAlbum(it) },
				{ albumListViewModel.clearSelection() },
				{ albumListViewModel.starAlbum(it) },
				{ albumListViewModel.setRating(it) },
				{
					// The selection is re-read when the action fires, so nothing is played if it
					// was cleared in the meantime.
					if (albumSelectedState.value != null) {
						mediaPlayerViewModel.playNext(albumSelectedState.value!!)
					}
				},
				{
					if (albumSelectedState.value != null) {
						mediaPlayerViewModel.addToQueue(albumSelectedState.value!!)
					}
				},
				// Artists
				artistListState.value,
				artistSelectedState.value,
				artistSelectedAlbumsState.value,
				artistStarredState.value,
				{ artistListViewModel.selectArtist(it) },
				{ artistListViewModel.clearSelection() },
				{ artistListViewModel.starArtist(it) },
				{
					// Only the presence of a selection is checked here. Which albums are used is
					// decided inside the artist ViewModel.
					if (artistSelectedState.value != null) {
						artistListViewModel.playArtistAlbumsNext(mediaPlayerViewModel)
					}
				},
				{
					if (artistSelectedState.value != null) {
						artistListViewModel.addArtistAlbumsToQueue(mediaPlayerViewModel)
					}
				},
				// Playlists
				playlistListState.value,
				playlistSelectedState.value,
				{ playlistListViewModel.selectPlaylist(it) },
				{ playlistListViewModel.clearSelection() },
				{ playlistDeleteId.value = it },
				{
					if (playlistSelectedState.value != null) {
						mediaPlayerViewModel.playNext(playlistSelectedState.value!!)
					}
				},
				{
					if (playlistSelectedState.value != null) {
						mediaPlayerViewModel.addToQueue(playlistSelectedState.value!!)
					}
				},
				// Genres and statistics
				genreListState.value,
				statisticsState.value,
			)
		}
	}
	
	/**
	 * Combines the errors of all library sources into a single message.
	 */
	val errors = listOf(
		(albumListState.value as? UiState.Error)?.error,
		(playlistListState.value as? UiState.Error)?.error,
		(artistListState.value as? UiState.Error)?.error,
		(genreListState.value as? UiState.Error)?.error,
	)
	
	// For example, an album error and a genre error give two stack traces separated by a blank
	// line. With no errors the list is empty, msg is null, and the snackbar receives null.
	val msg = errors
		.mapNotNull { it?.stackTraceToString() }
		.takeIf { it.isNotEmpty() }
		?.joinToString("\n\n")
	// The message merges all four sources, so dismissing it clears every source's error.
	ErrorSnackBar(
		error = if(msg == null) null else Error(msg),
		onDismiss = {
			albumListViewModel.clearError()
			playlistListViewModel.clearError()
			artistListViewModel.clearError()
			genreListViewModel.clearError()
		}
	)
	
	// shareId is saved across recreation, but shareDuration uses plain remember and resets to
	// null. Dismissing the dialog sets shareId back to null.
	ShareDialog(
		id = shareId.value,
		onIdClear = { shareId.value = null },
		expiry = shareDuration.value,
		onExpiryChange = { shareDuration.value = it },
	)
	
	// The dialog is driven by playlistDeleteId, and dismissing clears it. A confirmed deletion
	// reloads playlists with quiet set to false, while creation reloads with quiet set to true.
	DeletionDialog(
		endpoint = PLAYLIST,
		id = playlistDeleteId.value,
		onIdClear = { playlistDeleteId.value = null },
		onRefresh = { playlistListViewModel.refreshPlaylists(false) },
	)
	// The create dialog is composed only while the flag is true, and dismissing it sets the flag
	// back to false.
	if(playlistDialog.value) {
		PlaylistCreateDialog(
			onDismissRequest =  { playlistDialog.value = false },
			onRefresh = { playlistListViewModel.refreshPlaylists(quiet = true) },
		)
	}
	
}

/*
 * Shows a song list for one DomainSongListType inside a scaffold, with a sort and filter button in
 * the top bar, pull-to-refresh and a lazy list. Lifecycle-aware flows from SongListViewModel feed
 * songListScreenContent, and each row action goes back as a call on that view model or on
 * MediaPlayerViewModel. Local Compose state holds the share id and expiry and a pending
 * duplicate-queue song, and the two dialogs after the scaffold read that state. A ScrollToTop
 * event from RootViewModel scrolls the list back to its first item.
 */
package paige.navic.ui.screens.song

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import org.koin.compose.currentKoinScope
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.parametersOf
import paige.navic.di.LocalBottomBarScrollManager
import paige.navic.di.LocalPlatformContext
import paige.navic.di.isLandscape
import paige.navic.domain.manager.PreferenceManager
import paige.navic.domain.models.DomainSong
import paige.navic.domain.models.DomainSongListType
import paige.navic.domain.models.settings.BottomBarVisibilityMode
import paige.navic.shared.MediaPlayerViewModel
import paige.navic.ui.components.dialogs.QueueDuplicateDialog
import paige.navic.ui.components.layouts.NestedTopBar
import paige.navic.ui.components.layouts.PullToRefreshBox
import paige.navic.ui.components.layouts.RootBottomBar
import paige.navic.ui.components.layouts.RootTopBar
import paige.navic.ui.core.UiState
import paige.navic.ui.navigation.PersistentViewModelStoreOwner
import paige.navic.ui.screens.share.dialogs.ShareDialog
import paige.navic.ui.screens.song.components.SongListScreenSortButton
import paige.navic.ui.screens.song.components.songListScreenContent
import paige.navic.ui.screens.song.viewmodels.SongListViewModel
import paige.navic.ui.util.withoutTop
import paige.navic.ui.viewmodel.RootViewModel
import kotlin.time.Duration

@Composable
fun SongListScreen(
	nested: Boolean,
	type: DomainSongListType
) {
	val context = LocalPlatformContext.current
	val scope = currentKoinScope()
	// A nested screen uses the enclosing owner, and the `!!` throws if none is provided. A root
	// screen uses a PersistentViewModelStoreOwner from the Koin scope, remembered per scope so
	// recompositions get the same owner.
	val owner = if (nested) LocalViewModelStoreOwner.current!! else remember(scope) { scope.get<PersistentViewModelStoreOwner>() }
	// The key is the list type's string, so each type gets its own view model within the owner,
	// and the type is also passed in as a constructor parameter.
	val vm = koinViewModel<SongListViewModel>(
		key = type.toString(),
		viewModelStoreOwner = owner,
		parameters = { parametersOf(type) },
	)
	// Resolved once per Koin scope, not on every recomposition.
	val prefs: PreferenceManager = remember(scope) { scope.get() }
	val playerVm: MediaPlayerViewModel = remember(scope) { scope.get() }

	// State collections
	val songs by vm.songsState.collectAsStateWithLifecycle()
	val selectedSong by vm.selectedSong.collectAsStateWithLifecycle()
	val selectedSorting by vm.selectedSorting.collectAsStateWithLifecycle()
	val selectedReversed by vm.selectedReversed.collectAsStateWithLifecycle()
	val selectedFilters by vm.selectedFilters.collectAsStateWithLifecycle()
	// Kept as State objects and read through .value only when the content is built.
	val starred = vm.starred.collectAsStateWithLifecycle()
	val selectedRating by vm.selectedSongRating.collectAsStateWithLifecycle()
	val downloads = vm.allDownloads.collectAsStateWithLifecycle()

	// Dialog state
	var shareId by remember { mutableStateOf<String?>(null) }
	// Only the id is reset on dismiss, so the chosen expiration carries over to the next share.
	var shareDuration by remember { mutableStateOf<Duration?>(null) }
	var duplicateSong by remember { mutableStateOf<DomainSong?>(null) }
	var duplicatePlaysNext by remember { mutableStateOf(false) }

	// Scroll behavior
	val topBarScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()

	// Shared by both top bar variants, so sorting, direction and filters work the same whether or
	// not the screen is nested.
	val topBarActions: @Composable (RowScope.() -> Unit) = {
		SongListScreenSortButton(
			isNested = nested,
			sorting = selectedSorting,
			onSortSelected = { vm.setSorting(it) },
			reversed = selectedReversed,
			onDirectionToggle = { vm.setReversed(it) },
			activeFilters = selectedFilters,
			onToggleFilter = { vm.toggleFilter(it) }
		)
	}

	// Resolved separately from `owner`, so the RootViewModel always comes from the enclosing
	// owner, even when the song view model lives in the persistent one.
	val rootVmStoreOwner = LocalViewModelStoreOwner.current
		?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
	val rootVm = koinViewModel<RootViewModel>(viewModelStoreOwner = rootVmStoreOwner)
	val listState = rememberLazyListState()
	// Keyed on Unit, so it collects for as long as this screen stays in composition and does not
	// restart on recomposition.
	LaunchedEffect(Unit) {
		rootVm.events.collect { event ->
			if (event is RootViewModel.Event.ScrollToTop) {
				// Goes to index 0 with a scroll offset of 0.
				listState.animateScrollToItem(0, 0)
			}
		}
	}


	Scaffold(
		topBar = {
			when {
				// Only the root bar gets the collapsing scroll behavior; the nested bar has none.
				!nested -> RootTopBar(
					title = { Text("Songs") },
					scrollBehavior = topBarScrollBehavior,
					actions = topBarActions,
				)

				else -> NestedTopBar(
					title = { Text("Songs") },
					actions = topBarActions
				)
			}
		},
		bottomBar = {
			val bottomBarScrollManager = LocalBottomBarScrollManager.current
			val bottomBarVisibility = prefs.bottomBarVisibilityMode
			val showBottomBar = !nested || !(isLandscape(context) || bottomBarVisibility != BottomBarVisibilityMode.AllScreens)

			if (showBottomBar) {
				// Visibility follows the scroll manager's isTriggered flag.
				val isBottomBarVisible = bottomBarScrollManager.isTriggered
				RootBottomBar(visible = isBottomBarVisible)
			}
		}
	) { innerPadding ->
		PullToRefreshBox(
			state = songs,
			onRefresh = { vm.refreshSongs(manual = true) },
			isRefreshing = songs is UiState.Loading,
			modifier = Modifier
				.padding(top = innerPadding.calculateTopPadding())
				.background(
					color = MaterialTheme.colorScheme.surface,
					shape = RectangleShape
				)
		) {
      // The nested-scroll connection drives the collapsing root top bar, so it is attached only
      // when that bar is shown.
      val finalModifier = if (!nested) {
          Modifier
              .fillMaxSize()
              .nestedScroll(topBarScrollBehavior.nestedScrollConnection)
      } else {
          Modifier.fillMaxSize()
      }
			// The refresh box already takes the top inset as padding, so the list gets the inner
			// padding without its top part.
			LazyColumn(
				modifier = finalModifier,
        state = listState,
				contentPadding = innerPadding.withoutTop(),
				verticalArrangement = if ((songs as? UiState.Success)?.data?.isEmpty() == true) {
					Arrangement.Center
				} else Arrangement.spacedBy(12.dp)
			) {
				// Selection, starring, rating and download actions go to SongListViewModel, while
				// playback and queue actions go to MediaPlayerViewModel.
				songListScreenContent(
					songs = songs,
					selectedSong = selectedSong,
					starred = starred.value,
					selectedRating = selectedRating,
					allDownloads = downloads.value,
					onSelect = { vm.selectSong(it) },
					onDismissDialog = { vm.clearSelection() },
					onShare = { shareId = it },
					onSetStarred = { s -> vm.starSong(s) },
					onPlayNext = { song ->
						val q = playerVm.uiState.value.queue
						if (q?.isNotEmpty() == true && q.any { it.id == song.id } && !prefs.shushQueueDuplicateDialog) {
							// The check fires only when the queue is non-null and non-empty,
							// already holds a song with this id, and the user has not silenced the
							// dialog. Example: the id is in the queue and
							// shushQueueDuplicateDialog is false, so the song is stored here for
							// the dialog instead of being queued.
							duplicateSong = song
							duplicatePlaysNext = true
						} else {
							// If there is no duplicate, or the dialog is silenced, the song is
							// queued at once.
							playerVm.playNextSingle(song)
						}
					},
					onAddToQueue = { song ->
						val q = playerVm.uiState.value.queue
						if (q?.isNotEmpty() == true && q.any { it.id == song.id } && !prefs.shushQueueDuplicateDialog) {
							duplicateSong = song
							// The flag is false here, so the dialog's confirm adds the song to the
							// end of the queue instead of playing it next.
							duplicatePlaysNext = false
						} else {
							playerVm.addToQueueSingle(song)
						}
					},
					onPlayNow = { song -> playerVm.playNow(song) },
					onRateSong = { song -> vm.rateSelectedSong(song) },
					onDownloadSong = { song -> vm.downloadSong(song) },
					onCancelDownload = { song -> vm.cancelDownload(song.id) },
					onDeleteDownload = { song -> vm.deleteDownload(song.id) }
				)
			}
		}
	}

	// Always composed; it receives the id, which is null until a row's share action sets it.
	ShareDialog(
		id = shareId,
		onIdClear = { shareId = null },
		expiry = shareDuration,
		onExpiryChange = { shareDuration = it }
	)

  // Shown whenever a duplicate was detected by either play next or add to queue; confirming does
  // what was asked. Dismissing clears it.
  if (duplicateSong != null) {
    // The dialog replays whichever queue action set duplicatePlaysNext, using the song stored in
    // duplicateSong.
    QueueDuplicateDialog(
      onDismiss = { duplicateSong = null },
      onConfirm = {
        duplicateSong?.let { s -> if (duplicatePlaysNext) playerVm.playNextSingle(s) else playerVm.addToQueueSingle(s) }
      }
    )
  }
}

/*
 * Builds the data and storage settings screen as a scrollable column of four settings groups:
 * streaming preferences, sync, storage usage and destructive cleanup actions. Most state comes
 * from a Koin-provided view model as lifecycle-aware flows, covering sync state, pending actions,
 * download count and size, library download progress and connectivity. Preferences and the Coil
 * image loader are injected directly and edited in place. Byte counts become labels during
 * composition, and progress values are animated before they reach the progress bars. The image
 * cache size is read on the IO dispatcher at first composition and again after each cache clear,
 * and rows marked with the offline indicator show an icon while offline.
 */
package paige.navic.ui.screens.settings

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.dropUnlessResumed
import coil3.ImageLoader
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.IO
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.time.Clock
import kotlin.time.ExperimentalTime
import kotlin.time.Instant
import org.jetbrains.compose.resources.pluralStringResource
import org.jetbrains.compose.resources.stringResource
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import navic.composeapp.generated.resources.Res
import navic.composeapp.generated.resources.action_cancel
import navic.composeapp.generated.resources.count_days_ago
import navic.composeapp.generated.resources.count_hours_ago
import navic.composeapp.generated.resources.count_minutes_ago
import navic.composeapp.generated.resources.count_songs
import navic.composeapp.generated.resources.cover_art_quality
import navic.composeapp.generated.resources.info_library_download
import navic.composeapp.generated.resources.info_library_download_warning
import navic.composeapp.generated.resources.info_not_available_offline
import navic.composeapp.generated.resources.info_progress
import navic.composeapp.generated.resources.info_status_calculating
import navic.composeapp.generated.resources.info_status_downloading
import navic.composeapp.generated.resources.info_sync_just_now
import navic.composeapp.generated.resources.info_sync_never
import navic.composeapp.generated.resources.screen_data_storage
import navic.composeapp.generated.resources.subtitle_download_quality
import navic.composeapp.generated.resources.subtitle_offline_mode
import navic.composeapp.generated.resources.subtitle_pending_actions
import navic.composeapp.generated.resources.subtitle_refresh_library_cache
import navic.composeapp.generated.resources.subtitle_sync_now
import navic.composeapp.generated.resources.title_clear_album_art_cache
import navic.composeapp.generated.resources.title_danger_zone
import navic.composeapp.generated.resources.title_delete_downloaded_tracks
import navic.composeapp.generated.resources.title_delete_offline_database
import navic.composeapp.generated.resources.title_download_quality
import navic.composeapp.generated.resources.title_downloaded_tracks
import navic.composeapp.generated.resources.title_image_cache
import navic.composeapp.generated.resources.title_last_sync
import navic.composeapp.generated.resources.title_library_download
import navic.composeapp.generated.resources.title_offline_mode
import navic.composeapp.generated.resources.title_pending_actions
import navic.composeapp.generated.resources.title_refresh_library_cache
import navic.composeapp.generated.resources.title_storage
import navic.composeapp.generated.resources.title_streaming
import navic.composeapp.generated.resources.title_sync
import navic.composeapp.generated.resources.title_sync_now
import navic.composeapp.generated.resources.title_sync_status
import paige.navic.di.LocalNavStack
import paige.navic.di.LocalPlatformContext
import paige.navic.domain.manager.PreferenceManager
import paige.navic.domain.models.settings.CoverArtQuality
import paige.navic.domain.models.settings.OfflineMode
import paige.navic.icons.Icons
import paige.navic.icons.outlined.Offline
import paige.navic.ui.components.common.SegmentedListItem
import paige.navic.ui.components.common.SegmentedListItemDefaults
import paige.navic.ui.components.dialogs.BulkDownloadDialog
import paige.navic.ui.components.layouts.NestedTopBar
import paige.navic.ui.components.layouts.NestedTopBarDefaults
import paige.navic.ui.navigation.Screen
import paige.navic.ui.screens.settings.components.SettingsChoiceItem
import paige.navic.ui.screens.settings.components.SettingsGroup
import paige.navic.ui.screens.settings.components.SettingsGroupDefaults
import paige.navic.ui.screens.settings.components.SettingsNavItem
import paige.navic.ui.screens.settings.viewmodels.SettingsDataStorageViewModel

/**
 * Composable for the whole screen; it takes no parameters and gets its dependencies from Koin and
 * from the LocalPlatformContext and LocalNavStack composition locals of the enclosing composition.
 */
@OptIn(ExperimentalTime::class)
@Composable
fun SettingsDataStorageScreen() {
	val viewModel: SettingsDataStorageViewModel = koinViewModel()
	// True for the Medium and Expanded width classes, so the top-bar navigation action is added
	// only on Compact widths.
	val isExpanded = LocalPlatformContext.current.sizeClass.widthSizeClass >= WindowWidthSizeClass.Medium
	val backStack = LocalNavStack.current
	
	val preferenceManager: PreferenceManager = koinInject()
	// The scope is tied to this composition, so the cache-clearing coroutines launched on it are
	// cancelled if the screen leaves composition before they finish.
	val scope = rememberCoroutineScope()
	val imageLoader: ImageLoader = koinInject()
	
	val syncState by viewModel.syncState.collectAsStateWithLifecycle()
	val pendingActionCount by viewModel.pendingActionCount.collectAsStateWithLifecycle()
	// These two flows need an initial value, so until their first emission the storage row reads
	// as zero songs followed by " // 0 MB".
	val downloadCount by viewModel.downloadCount.collectAsStateWithLifecycle(initialValue = 0)
	val totalDownloadSize by viewModel.downloadSize.collectAsStateWithLifecycle(initialValue = 0L)
	
	// Controls the library download confirmation dialog; only the download row's click sets it,
	// and both dismiss and confirm clear it.
	var showBulkSyncDialog by remember { mutableStateOf(false) }
	
	val isDownloadingLibrary by viewModel.isDownloadingLibrary.collectAsStateWithLifecycle()
	val libraryDownloadProgress by viewModel.libraryDownloadProgress.collectAsStateWithLifecycle()
	val isOnline by viewModel.isOnline.collectAsStateWithLifecycle()
	
	val calculatingLabel = stringResource(Res.string.info_status_calculating)
	// Starts as the calculating label and is replaced by an integer MB string once the disk cache
	// size has been read; remember captures the label only at first composition.
	var imageCacheSizeMb by remember { mutableStateOf(calculatingLabel) }
	
	// Recomputed only when the byte total changes. Bytes are divided by 1_048_576 (1024 × 1024),
	// and above 1024 MB the value is shown in GB truncated, not rounded, to two decimals. Example:
	// 2_684_354_560 bytes gives 2560.0 MB, then (2560 / 1024 × 100).toInt() = 250, so " // 2.5
	// GB". Exactly 1024 MB stays " // 1024 MB" because the test is strictly greater. The result is
	// appended after the song count.
	val sizeDisplay = remember(totalDownloadSize) {
		val sizeInMb = totalDownloadSize / 1_048_576.0
		if (sizeInMb > 1024) {
			val sizeInGb = (sizeInMb / 1024 * 100).toInt() / 100.0
			" // $sizeInGb GB"
		} else {
			" // ${sizeInMb.toInt()} MB"
		}
	}
	
	// Outside a sync the target is 0, so the animated value slides back down; the bar masks this
	// by reading 1 while not syncing.
	val rawProgress = if (syncState.isSyncing) syncState.progress else 0f
	val animatedProgress by animateFloatAsState(
		targetValue = rawProgress,
		animationSpec = tween(durationMillis = 250, easing = EaseOut)
	)
	
	// Progress is clamped to 0..1 before animating, so the percentage label and the bar never
	// leave that range; the 500 ms tween smooths jumps between reported values.
	val animatedLibDownloadProgress by animateFloatAsState(
		targetValue = libraryDownloadProgress.coerceIn(0f, 1f),
		animationSpec = tween(durationMillis = 500, easing = EaseOut)
	)
	
	// shown next to items that need a server connection
	val offlineIndicator: @Composable () -> Unit = {
		if (!isOnline) {
			// Emitted only while offline. The same lambda is the trailing content of every row
			// marked as needing the server, and most of those rows also set enabled = isOnline.
			Icon(
				imageVector = Icons.Outlined.Offline,
				contentDescription = stringResource(Res.string.info_not_available_offline),
				modifier = Modifier.size(20.dp)
			)
		}
	}
	
	// Local composable helper that turns the stored last full sync time, in epoch milliseconds,
	// into a relative label; it reads the preference and the system clock each time it is
	// composed.
	@Composable
	fun timeSinceLastSync(): String {
		val lastFullSyncTime = preferenceManager.lastFullSyncTime
		// A stored value of zero is treated as never synced.
		if (lastFullSyncTime == 0L) {
			return stringResource(Res.string.info_sync_never)
		}
		val now = Clock.System.now()
		val duration = now - Instant.fromEpochMilliseconds(lastFullSyncTime)
		// Each unit is truncated on its own from the same duration, and the when below picks the
		// smallest unit whose next-larger unit is still under one. Example: 90 minutes gives
		// minutes = 90, hours = 1 and days = 0, so the hours plural with count 1 is shown; 45
		// minutes falls into the minutes branch with 45.
		val minutes = duration.inWholeMinutes.toInt()
		val hours = duration.inWholeHours.toInt()
		val days = duration.inWholeDays.toInt()
		return when {
			// Anything under one whole minute reads as just now, and so does a stored time later
			// than now, because the negative duration also passes this test.
			minutes < 1 -> stringResource(Res.string.info_sync_just_now)
			hours < 1 -> pluralStringResource(
				Res.plurals.count_minutes_ago, minutes, minutes
			)
			
			days < 1 -> pluralStringResource(
				Res.plurals.count_hours_ago, hours, hours
			)
			
			else -> pluralStringResource(
				Res.plurals.count_days_ago, days, days
			)
		}
	}
	
	// Keyed on Unit, so it runs once per entry into composition and reads the disk cache size off
	// the main thread. A missing disk cache reports 0, and integer division drops partial
	// megabytes: 5_500_000 bytes shows "5 MB".
	LaunchedEffect(Unit) {
		withContext(Dispatchers.IO) {
			imageCacheSizeMb = "${(imageLoader.diskCache?.size ?: 0L) / 1_048_576} MB"
		}
	}
	
	// The dialog is always composed, and showBulkSyncDialog drives its visibility. Confirming
	// closes it before asking the view model to download the whole library.
	BulkDownloadDialog(
		title = stringResource(Res.string.title_library_download),
		description = stringResource(Res.string.info_library_download_warning),
		visible = showBulkSyncDialog,
		onDismiss = { showBulkSyncDialog = false },
		onConfirm = {
			showBulkSyncDialog = false
			viewModel.downloadEntireLibrary()
		}
	)
	
	Scaffold(
		topBar = {
			NestedTopBar(
				title = {
					Text(stringResource(Res.string.screen_data_storage))
				},
				actions = {
					if (!isExpanded) {
						NestedTopBarDefaults.NavigationAction()
					}
				}
			)
		}
	) { innerPadding ->
		CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides 0.dp) {
			// The surrounding provider sets the Material minimum interactive size to 0 dp, so
			// components such as the Cancel text button are not padded out to the default touch
			// target. The scaffold's inner padding is applied before scrolling and before the
			// horizontal padding, so content clears the top bar.
			Column(
				modifier = Modifier
					.padding(innerPadding)
					.verticalScroll(rememberScrollState())
					.padding(horizontal = 16.dp),
				verticalArrangement = Arrangement.spacedBy(SettingsGroupDefaults.gapBetweenGroups),
			) {
				// client configuration
				SettingsGroup(title = {
					Text(stringResource(Res.string.title_streaming))
				}) {
					// dropUnlessResumed ignores the click unless the lifecycle is resumed, so a
					// repeated tap during the navigation transition does not push DownloadQuality
					// twice. Each group passes consecutive item indexes and its item count to
					// segmentedShapes, so renumber them when rows are added or removed.
					SettingsNavItem(
						onClick = dropUnlessResumed { backStack.add(Screen.Settings.DownloadQuality) },
						shapes = SegmentedListItemDefaults.segmentedShapes(0, 3),
						title = {
							Text(stringResource(Res.string.title_download_quality))
						},
						supportingContent = {
							Text(stringResource(Res.string.subtitle_download_quality))
						}
					)
					
					// The selection is written straight to the preference manager, and this screen
					// keeps no copy of it.
					SettingsChoiceItem(
						options = OfflineMode.entries.toImmutableList(),
						selected = preferenceManager.offlineMode,
						onSelected = { preferenceManager.offlineMode = it },
						label = { stringResource(it.displayName) },
						subtitle = stringResource(Res.string.subtitle_offline_mode),
						shapes = SegmentedListItemDefaults.segmentedShapes(1, 3),
						title = {
							Text(stringResource(Res.string.title_offline_mode))
						}
					)
					
					// Changing quality empties both image caches, the memory cache at once and the
					// disk cache on the IO dispatcher, so no image cached before the change is
					// reused. It then refreshes the cache size label with the same formula as the
					// initial effect.
					SettingsChoiceItem(
						options = CoverArtQuality.entries.toImmutableList(),
						selected = preferenceManager.coverArtQuality,
						onSelected = {
							preferenceManager.coverArtQuality = it
							imageLoader.memoryCache?.clear()
							scope.launch(Dispatchers.IO) {
								imageLoader.diskCache?.clear()
								imageCacheSizeMb = "${(imageLoader.diskCache?.size ?: 0L) / 1_048_576} MB"
							}
						},
						label = { stringResource(it.displayName) },
						shapes = SegmentedListItemDefaults.segmentedShapes(2, 3),
						title = {
							Text(stringResource(Res.string.cover_art_quality))
						}
					)
				}
				SettingsGroup(title = {
					Text(stringResource(Res.string.title_sync))
				}) {
					// Display-only row with an empty onClick. Its text comes from the sync state's
					// message resource, and the bar appears only while syncing.
					SegmentedListItem(
						onClick = {},
						shapes = SegmentedListItemDefaults.segmentedShapes(0, 3),
						trailingContent = offlineIndicator,
						supportingContent = {
							Column(Modifier.fillMaxWidth()) {
								Text(stringResource(syncState.message))
								AnimatedVisibility(
									visible = syncState.isSyncing,
									enter = fadeIn() + expandVertically(),
									exit = fadeOut() + shrinkVertically()
								) {
									// During the exit animation isSyncing is already false, so the
									// bar reads 1 instead of the animated value falling toward 0
									// and fades out full.
									LinearProgressIndicator(
										progress = {
											if (!syncState.isSyncing) 1f else animatedProgress.coerceIn(0f, 1f)
										},
										modifier = Modifier
											.fillMaxWidth()
											.padding(top = 8.dp)
									)
								}
							}
						},
						headlineContent = {
							Text(stringResource(Res.string.title_sync_status))
						}
					)
					
					// Disabled while offline; the click goes straight to the view model's syncNow.
					SegmentedListItem(
						onClick = viewModel::syncNow,
						shapes = SegmentedListItemDefaults.segmentedShapes(1, 3),
						enabled = isOnline,
						trailingContent = offlineIndicator,
						supportingContent = {
							Text(stringResource(Res.string.subtitle_sync_now))
						},
						headlineContent = {
							Text(stringResource(Res.string.title_sync_now))
						}
					)
					
					// Shows the relative label from timeSinceLastSync and has no offline
					// indicator; it reads only a stored preference.
					SegmentedListItem(
						onClick = {},
						shapes = SegmentedListItemDefaults.segmentedShapes(2, 3),
						supportingContent = {
							Text(timeSinceLastSync())
						},
						headlineContent = {
							Text(stringResource(Res.string.title_last_sync))
						}
					)
				}
				SettingsGroup(title = {
					Text(stringResource(Res.string.title_storage))
				}) {
					// Formats the view model's pending action count into the subtitle string
					// resource.
					SegmentedListItem(
						onClick = {},
						shapes = SegmentedListItemDefaults.segmentedShapes(0, 4),
						supportingContent = {
							Text(
								stringResource(
									Res.string.subtitle_pending_actions,
									pendingActionCount
								)
							)
						},
						headlineContent = {
							Text(stringResource(Res.string.title_pending_actions))
						}
					)
					
					// downloadCount is passed to the plural resource both as the quantity selector
					// and as the format argument, and sizeDisplay is appended to the localized
					// result.
					SegmentedListItem(
						onClick = {},
						shapes = SegmentedListItemDefaults.segmentedShapes(1, 4),
						supportingContent = {
							Text(
								pluralStringResource(
									Res.plurals.count_songs, downloadCount, downloadCount
								) + sizeDisplay
							)
						},
						headlineContent = {
							Text(stringResource(Res.string.title_downloaded_tracks))
						}
					)
					
					// Shows imageCacheSizeMb, which changes only after the initial read and after
					// either of the two cache-clearing handlers.
					SegmentedListItem(
						onClick = {},
						shapes = SegmentedListItemDefaults.segmentedShapes(2, 4),
						supportingContent = {
							Text(imageCacheSizeMb)
						},
						headlineContent = {
							Text(stringResource(Res.string.title_image_cache))
						}
					)
					
					// Clicks are ignored while a library download is running, so the confirmation
					// dialog cannot be reopened during one. The row is also disabled while
					// offline.
					SegmentedListItem(
						onClick = {
							if (!isDownloadingLibrary) {
								showBulkSyncDialog = true
							}
						},
						shapes = SegmentedListItemDefaults.segmentedShapes(3, 4),
						enabled = isOnline,
						trailingContent = offlineIndicator,
						supportingContent = {
							Column(Modifier.fillMaxWidth()) {
								Text(
									stringResource(
										if (isDownloadingLibrary) Res.string.info_status_downloading
										else Res.string.info_library_download
									)
								)
								// Progress and the cancel button appear only while a library
								// download is running. The percentage is the truncated animated
								// value, so 0.456 shows "45%".
								AnimatedVisibility(
									visible = isDownloadingLibrary,
									enter = fadeIn() + expandVertically(),
									exit = fadeOut() + shrinkVertically()
								) {
									Column(
										Modifier
											.fillMaxWidth()
											.padding(top = 12.dp)
									) {
										Row(
											modifier = Modifier.fillMaxWidth(),
											horizontalArrangement = Arrangement.SpaceBetween,
											verticalAlignment = Alignment.CenterVertically
										) {
											Text(
												stringResource(Res.string.info_progress),
												color = MaterialTheme.colorScheme.primary,
												style = MaterialTheme.typography.labelMedium
											)
											Row(verticalAlignment = Alignment.CenterVertically) {
												// Cancelling is handed to the view model, and this
												// block hides once isDownloadingLibrary turns false.
												TextButton(
													onClick = { viewModel.cancelLibraryDownload() },
													modifier = Modifier.padding(end = 8.dp),
													contentPadding = PaddingValues(horizontal = 8.dp)
												) {
													Text(stringResource(Res.string.action_cancel))
												}
												Text(
													"${(animatedLibDownloadProgress * 100).toInt()}%",
													color = MaterialTheme.colorScheme.primary,
													style = MaterialTheme.typography.labelMedium
												)
											}
										}
										LinearProgressIndicator(
											progress = { animatedLibDownloadProgress },
											modifier = Modifier
												.fillMaxWidth()
												.padding(top = 4.dp)
										)
									}
								}
							}
						},
						headlineContent = {
							Text(stringResource(Res.string.title_library_download))
						}
					)
				}
				// destructive
				SettingsGroup(title = {
					Text(stringResource(Res.string.title_danger_zone))
				}) {
					// Runs the same cache-clearing sequence as a cover art quality change but
					// leaves the preference untouched.
					SegmentedListItem(
						onClick = {
							imageLoader.memoryCache?.clear()
							scope.launch(Dispatchers.IO) {
								imageLoader.diskCache?.clear()
								imageCacheSizeMb = "${(imageLoader.diskCache?.size ?: 0L) / 1_048_576} MB"
							}
						},
						shapes = SegmentedListItemDefaults.segmentedShapes(0, 4),
						colors = SegmentedListItemDefaults.segmentedErrorColors(),
						headlineContent = { Text(stringResource(Res.string.title_clear_album_art_cache)) }
					)
					
					// The remaining destructive rows call the view model directly on click; of
					// these, only the refresh row is disabled offline.
					SegmentedListItem(
						onClick = viewModel::deleteDownloadedTracks,
						shapes = SegmentedListItemDefaults.segmentedShapes(1, 4),
						colors = SegmentedListItemDefaults.segmentedErrorColors(),
						headlineContent = { Text(stringResource(Res.string.title_delete_downloaded_tracks)) }
					)
					
					SegmentedListItem(
						onClick = viewModel::deleteOfflineDatabase,
						shapes = SegmentedListItemDefaults.segmentedShapes(2, 4),
						colors = SegmentedListItemDefaults.segmentedErrorColors(),
						headlineContent = { Text(stringResource(Res.string.title_delete_offline_database)) }
					)
					
					SegmentedListItem(
						onClick = viewModel::refreshLibraryCache,
						shapes = SegmentedListItemDefaults.segmentedShapes(3, 4),
						enabled = isOnline,
						trailingContent = offlineIndicator,
						supportingContent = {
							Text(stringResource(Res.string.subtitle_refresh_library_cache))
						},
						colors = SegmentedListItemDefaults.segmentedErrorColors(),
						headlineContent = { Text(stringResource(Res.string.title_refresh_library_cache)) }
					)
				}
			}
		}
	}
}

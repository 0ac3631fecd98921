/*
 * Registers the app's shared services and screen view models with Koin. Each get() is filled by
 * the type Koin expects at that constructor position, from this module or another one loaded with
 * it, so a constructor change needs a matching edit here. Entries declared with single are built
 * once, on first request, and then shared; viewModel entries give each screen owner its own
 * instance. An entry with a destructured lambda parameter takes that value from the caller when
 * the view model is requested.
 */
package paige.navic.di

import coil3.ImageLoader
import coil3.network.okhttp.OkHttpNetworkFetcherFactory
import kotlinx.collections.immutable.ImmutableList
import okhttp3.OkHttpClient
import org.koin.core.module.dsl.viewModel
import org.koin.dsl.module
import paige.navic.data.api.SubsonicApi
import paige.navic.data.repository.LibraryRepository
import paige.navic.domain.manager.DownloadManager
import paige.navic.domain.manager.LoginManager
import paige.navic.domain.manager.PreferenceManager
import paige.navic.domain.models.DomainAlbumListType
import paige.navic.domain.models.DomainArtistListType
import paige.navic.domain.models.DomainSong
import paige.navic.domain.models.DomainSongListType
import paige.navic.ui.screens.radio.viewmodels.RadioCreateDialogViewModel
import paige.navic.ui.screens.radio.viewmodels.RadioListViewModel
import paige.navic.ui.screens.song.viewmodels.SongListViewModel
import paige.navic.ui.components.dialogs.DeletionViewModel
import paige.navic.ui.components.sheets.ChangelogViewModel
import paige.navic.ui.screens.settings.viewmodels.SettingsDataStorageViewModel
import paige.navic.ui.navigation.PersistentViewModelStoreOwner
import paige.navic.ui.screens.album.viewmodels.AlbumListViewModel
import paige.navic.ui.screens.artist.viewmodels.ArtistListViewModel
import paige.navic.ui.screens.genre.viewmodels.GenreListViewModel
import paige.navic.ui.screens.playlist.viewmodels.PlaylistCreateDialogViewModel
import paige.navic.ui.screens.playlist.viewmodels.PlaylistListViewModel
import paige.navic.ui.screens.share.viewmodels.ShareDialogViewModel
import paige.navic.ui.screens.stats.viewmodels.StatisticsViewModel
import paige.navic.ui.viewmodel.RootViewModel
import paige.navic.util.core.ResourceProvider

val appModule = module {
	// One HTTP client for the whole app; the image loader below reuses it.
	single { OkHttpClient() }
	single { PreferenceManager(get()) }
	single { SubsonicApi(get(), get()) }
	single { LoginManager(get(), get()) }
	single { LibraryRepository(get(), get(), get(), get()) }
	single { DownloadManager(get(), get(), get(), get()) }
	single { ResourceProvider() }
	single { PersistentViewModelStoreOwner() }
	// Coil gets a call factory that returns the shared client instead of building its own, so
	// images go through the same client as the other requests.
	single { ImageLoader.Builder(get()).components { add(OkHttpNetworkFetcherFactory(callFactory = { get<OkHttpClient>() })) }.build() }

	viewModel { RootViewModel() }
	// The list type is not in the graph: the caller passes it as a parameter, matched by position.
	viewModel { (type: DomainAlbumListType) -> AlbumListViewModel(type, get()) }
	viewModel { (type: DomainArtistListType) -> ArtistListViewModel(type, get()) }
	viewModel { GenreListViewModel(get()) }
	viewModel { PlaylistListViewModel(get(), get()) }
	viewModel { StatisticsViewModel(get()) }
	viewModel { ShareDialogViewModel(get()) }
	viewModel { DeletionViewModel(get()) }
	viewModel { (songs: ImmutableList<DomainSong>) -> PlaylistCreateDialogViewModel(songs, get()) }
	viewModel { (context: PlatformContext) -> ChangelogViewModel(context, get(), get()) }
	viewModel { SettingsDataStorageViewModel(get(), get(), get(), get(), get(), get()) }
	viewModel { RadioListViewModel(get()) }
	viewModel { RadioCreateDialogViewModel(get()) }
	viewModel { (type: DomainSongListType) -> SongListViewModel(type, get(), get()) }
}

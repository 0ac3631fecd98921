package paige.navic.di

import okhttp3.OkHttpClient
import org.koin.dsl.module
import paige.navic.data.api.SubsonicApi
import paige.navic.data.repository.LibraryRepository
import paige.navic.domain.manager.DownloadManager
import paige.navic.domain.manager.LoginManager
import paige.navic.domain.manager.PreferenceManager

val appModule = module {
	single { OkHttpClient() }
	single { PreferenceManager(get()) }
	single { SubsonicApi(get(), get()) }
	single { LoginManager(get(), get()) }
	single { LibraryRepository(get(), get(), get(), get()) }
	single { DownloadManager(get(), get(), get(), get()) }
}

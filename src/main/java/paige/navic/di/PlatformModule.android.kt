/*
 * Registers the Android-specific singletons with Koin: the platform tag, two Room databases, the
 * Android media player view model and the manager classes. Each `single` builds its instance on
 * first request and reuses it afterwards. Constructor arguments are resolved by type from the
 * module graph. The two database factories are Scope extensions so they can reach the Android
 * application.
 */
package paige.navic.di

import androidx.room3.Room
import androidx.sqlite.driver.bundled.BundledSQLiteDriver
import org.koin.android.ext.koin.androidApplication
import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.module
import paige.navic.data.database.CacheDatabase
import paige.navic.data.database.DownloadDatabase
import paige.navic.domain.manager.AppIconManager
import paige.navic.domain.manager.AudioGainManager
import paige.navic.domain.manager.ConnectivityManager
import paige.navic.domain.manager.LinkManager
import paige.navic.domain.manager.LogManager
import paige.navic.domain.manager.NotificationManager
import paige.navic.domain.manager.PermissionManager
import paige.navic.domain.manager.ShareManager
import paige.navic.domain.manager.StorageManager
import paige.navic.exoplayer.AudioGainProcessor
import paige.navic.shared.AndroidMediaPlayerViewModel
import paige.navic.shared.MediaPlayerViewModel

val platformModule: Module = module {
    single<PlatformType> { PlatformType.Android }
    single { createCacheDatabase() }
    single { createDownloadDatabase() }
    // Binds the Android implementation to the shared MediaPlayerViewModel type, so anything that
    // requests the shared type receives this instance; the seventh argument is the Application
    // itself, not a resolved dependency.
    single<MediaPlayerViewModel> { AndroidMediaPlayerViewModel(get(), get(), get(), get(), get(), get(), androidApplication(), get(), get(), get()) }
    single<ShareManager> { ShareManager(get()) }
    single<NotificationManager> { NotificationManager(get(), get(), get()) }
    single<StorageManager> { StorageManager(get()) }
    single<ConnectivityManager> { ConnectivityManager(get(), get()) }
    single<LogManager> { LogManager() }
    single<AppIconManager> { AppIconManager(get(), get(), get()) }
    single<PermissionManager> { PermissionManager(get(), get()) }
    single<LinkManager> { LinkManager(get()) }
    single<AudioGainManager> { AudioGainManager(get()) }
    single<AudioGainProcessor> { AudioGainProcessor() }
}

private fun Scope.createCacheDatabase(): CacheDatabase {
    // getDatabasePath places the file in the app's private databases directory.
    val dbFile = androidApplication().getDatabasePath("cache.db").absolutePath
    // With the destructive fallback, a schema version change that has no migration rebuilds the
    // database and discards its cached rows.
    return Room.databaseBuilder<CacheDatabase>(
        context = get(),
        name = dbFile,
    ).setDriver(BundledSQLiteDriver())
     .fallbackToDestructiveMigration(true)
     .build()
}

private fun Scope.createDownloadDatabase(): DownloadDatabase {
    // This is a separate file from cache.db, so a destructive rebuild of one database leaves the
    // other intact.
    val dbFile = androidApplication().getDatabasePath("downloads.db").absolutePath
    return Room.databaseBuilder<DownloadDatabase>(
        context = get(),
        name = dbFile,
    ).setDriver(BundledSQLiteDriver())
     .fallbackToDestructiveMigration(true)
     .build()
}

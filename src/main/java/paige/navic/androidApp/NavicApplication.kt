package paige.navic.androidApp

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import paige.navic.di.appModule
import paige.navic.di.platformModule

open class NavicApplication : Application() {
	override fun onCreate() {
		super.onCreate()
		// A host that creates the application again in the same process (tests) finds Koin
		// already started.
		stopKoin()
		startKoin {
			androidContext(this@NavicApplication)
			modules(appModule, platformModule)
		}
	}
}

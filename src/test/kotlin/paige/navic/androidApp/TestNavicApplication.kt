package paige.navic.androidApp

import android.graphics.Bitmap

/**
 * The application under Robolectric, which picks this class by its name. It loads Robolectric's
 * native graphics on the main thread before the app starts: loaded first from a background thread
 * (Coil decodes there), the native runtime can abort the whole JVM.
 */
class TestNavicApplication : NavicApplication() {
	override fun onCreate() {
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).recycle()
		super.onCreate()
	}
}

package paige.navic.androidApp

import android.graphics.Bitmap
import java.nio.ByteBuffer

/**
 * The application under Robolectric, which picks this class by its name. It first uses
 * Robolectric's native graphics on the main thread, copying pixels into a buffer, so that the
 * runtime's JNI class references are set up here: set up first from a background thread (Coil and
 * Media3 decode there), they can fail and abort the whole JVM.
 */
class TestNavicApplication : NavicApplication() {
	override fun onCreate() {
		Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).apply {
			copyPixelsToBuffer(ByteBuffer.allocate(4))
			recycle()
		}
		super.onCreate()
	}
}

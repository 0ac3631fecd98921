/*
 * Supplies media extraction with the extractor set from PlaybackService.buildExtractors on every
 * call.
 */
package paige.navic.shared

import androidx.media3.common.util.UnstableApi
import androidx.media3.extractor.Extractor
import androidx.media3.extractor.ExtractorsFactory

@UnstableApi
internal class PlaybackServiceExtractorsFactory : ExtractorsFactory {
	override fun createExtractors(): Array<Extractor> = PlaybackService.buildExtractors()
}

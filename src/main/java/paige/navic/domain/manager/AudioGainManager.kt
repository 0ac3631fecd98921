package paige.navic.domain.manager

import paige.navic.exoplayer.AudioGainProcessor
import kotlin.math.pow

/** Sets the gain that the player's audio path applies. */
class AudioGainManager(private val processor: AudioGainProcessor) {
	fun setGain(decibels: Float) {
		processor.gain = 10f.pow(decibels / 20f)
	}
}

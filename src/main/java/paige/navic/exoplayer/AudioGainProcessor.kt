/*
 * A Media3 audio processor that accepts only 16-bit PCM and, per buffer, writes each sample
 * multiplied by the current gain into a fresh output buffer.
 */
package paige.navic.exoplayer

import androidx.media3.common.C
import androidx.media3.common.audio.AudioProcessor
import androidx.media3.common.audio.BaseAudioProcessor
import androidx.media3.common.util.UnstableApi
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** Scales 16-bit PCM by [gain] (1 is unchanged), clipping at full scale. */
@UnstableApi
class AudioGainProcessor : BaseAudioProcessor() {
	/**
	 * Written by another thread while the audio thread reads it.
	 */
	@Volatile
	var gain = 1f

	override fun onConfigure(inputAudioFormat: AudioProcessor.AudioFormat): AudioProcessor.AudioFormat {
		if (inputAudioFormat.encoding != C.ENCODING_PCM_16BIT) {
			throw AudioProcessor.UnhandledAudioFormatException(inputAudioFormat)
		}
		return inputAudioFormat
	}

	override fun queueInput(inputBuffer: ByteBuffer) {
		val output = replaceOutputBuffer(inputBuffer.remaining())
		val input = inputBuffer.order(ByteOrder.nativeOrder())
		val g = gain
		while (input.remaining() >= 2) {
			// For example gain 2 turns 20000 into 40000, which clips to 32767.
			output.putShort((input.short * g).coerceIn(Short.MIN_VALUE.toFloat(), Short.MAX_VALUE.toFloat()).toInt().toShort())
		}
		output.flip()
	}
}

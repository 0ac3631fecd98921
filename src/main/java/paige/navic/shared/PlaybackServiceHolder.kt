/*
 * Holds a single PlaybackService reference so it can be passed as one value.
 */
package paige.navic.shared

internal class PlaybackServiceHolder(
	val service: PlaybackService,
)

/*
 * Playback as the UI sees it: the queue, the current song or radio, and whether it is playing.
 */
package paige.navic.ui.core

import paige.navic.domain.models.DomainRadio
import paige.navic.domain.models.DomainSong

data class PlayerUiState(
	val queue: List<DomainSong>? = null,
	val currentSong: DomainSong? = null,
	val currentRadio: DomainRadio? = null,
	val isPlaying: Boolean = false,
)

package paige.navic.shared

import kotlinx.coroutines.flow.StateFlow
import paige.navic.domain.models.DomainAlbum
import paige.navic.domain.models.DomainPlaylist
import paige.navic.domain.models.DomainRadio
import paige.navic.domain.models.DomainSong
import paige.navic.ui.core.PlayerUiState

/** The player that every screen shares: its queue and what it plays. */
interface MediaPlayerViewModel {
	val uiState: StateFlow<PlayerUiState>

	/** Replaces the queue with [song] and plays it. */
	fun playNow(song: DomainSong)
	fun playNextSingle(song: DomainSong)
	fun addToQueueSingle(song: DomainSong)
	fun playNext(album: DomainAlbum)
	fun addToQueue(album: DomainAlbum)
	fun playNext(playlist: DomainPlaylist)
	fun addToQueue(playlist: DomainPlaylist)
	fun playRadio(radio: DomainRadio)
}

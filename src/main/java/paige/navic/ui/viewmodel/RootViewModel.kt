package paige.navic.ui.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/** Events for whatever root screen shows, sent from the bottom bar. */
class RootViewModel : ViewModel() {
	sealed interface Event {
		data object ScrollToTop : Event
	}

	private val _events = MutableSharedFlow<Event>(extraBufferCapacity = 1)
	val events: SharedFlow<Event> = _events

	/** The current root tab was selected again. */
	fun scrollToTop() {
		_events.tryEmit(Event.ScrollToTop)
	}
}

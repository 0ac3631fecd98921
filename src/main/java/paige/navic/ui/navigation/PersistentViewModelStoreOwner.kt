package paige.navic.ui.navigation

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

/** Keeps the root screens' view models, and so their lists and scroll state, while the app runs. */
class PersistentViewModelStoreOwner : ViewModelStoreOwner {
	override val viewModelStore = ViewModelStore()
}

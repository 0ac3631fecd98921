package paige.navic.domain.models.settings

import navic.composeapp.generated.resources.Res
import navic.composeapp.generated.resources.option_offline_mode_always
import navic.composeapp.generated.resources.option_offline_mode_automatic
import org.jetbrains.compose.resources.StringResource

enum class OfflineMode(val displayName: StringResource) {
	/** Offline only while there is no network. */
	Automatic(Res.string.option_offline_mode_automatic),
	/** Offline whatever the network: only the cache and downloads are used. */
	Always(Res.string.option_offline_mode_always),
}

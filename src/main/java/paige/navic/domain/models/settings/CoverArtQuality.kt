package paige.navic.domain.models.settings

import navic.composeapp.generated.resources.Res
import navic.composeapp.generated.resources.option_cover_art_high
import navic.composeapp.generated.resources.option_cover_art_low
import navic.composeapp.generated.resources.option_cover_art_medium
import navic.composeapp.generated.resources.option_cover_art_original
import org.jetbrains.compose.resources.StringResource

/** The size cover art is fetched at, in pixels; null for the server's original. */
enum class CoverArtQuality(val displayName: StringResource, val size: Int?) {
	Low(Res.string.option_cover_art_low, 150),
	Medium(Res.string.option_cover_art_medium, 300),
	High(Res.string.option_cover_art_high, 600),
	Original(Res.string.option_cover_art_original, null),
}

package paige.navic.util.core

import androidx.annotation.DrawableRes
import paige.navic.R

/** The Android resources that shared code names by id. */
class ResourceProvider {
	@DrawableRes val animLibrary: Int? = R.drawable.anim_library
	@DrawableRes val animPlaylist: Int? = R.drawable.anim_playlist
	@DrawableRes val animArtist: Int? = R.drawable.anim_artist
	@DrawableRes val animPause: Int = R.drawable.anim_pause
}

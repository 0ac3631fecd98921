/*
 * Theme choices, with a flag set true only for Material.
 */
package paige.navic.domain.models.settings

enum class Theme(val isMaterialLike: Boolean) {
	Material(true),
	iOS(false),
	Spotify(false),
	AppleMusic(false),
}

/*
 * The platform the app runs on; Android is its sole value.
 */
package paige.navic.di

enum class PlatformType {
	Android,
}

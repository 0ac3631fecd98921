/*
 * Choices for list layout and for when the bottom bar shows or collapses.
 */
package paige.navic.domain.models.settings

enum class ListViewMode { Grid, List }

enum class BottomBarVisibilityMode { RootScreens, AllScreens }

enum class BottomBarCollapseMode { OnScroll, Never }

/*
 * Draws the top-level settings screen: a scaffold with a nested top bar, and a padded column of
 * entries. Each entry pushes a settings screen onto the navigation back stack taken from
 * LocalNavStack. The only entry opens the data and storage screen. Navigation is a plain add to
 * that stack, so going back is left to the stack's owner.
 */
package paige.navic.ui.screens.settings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import navic.composeapp.generated.resources.Res
import navic.composeapp.generated.resources.screen_data_storage
import navic.composeapp.generated.resources.subtitle_data_storage
import navic.composeapp.generated.resources.title_settings
import org.jetbrains.compose.resources.stringResource
import paige.navic.di.LocalNavStack
import paige.navic.ui.components.common.SegmentedListItemDefaults
import paige.navic.ui.components.layouts.NestedTopBar
import paige.navic.ui.components.layouts.NestedTopBarDefaults
import paige.navic.ui.navigation.Screen
import paige.navic.ui.screens.settings.components.SettingsNavItem

/** The settings this app holds, each opening its screen. */
@Composable
fun SettingsScreen() {
	val backStack = LocalNavStack.current
	Scaffold(
		topBar = {
			NestedTopBar(title = { Text(stringResource(Res.string.title_settings)) }, actions = { NestedTopBarDefaults.NavigationAction() })
		}
	) { innerPadding ->
		Column(Modifier.padding(innerPadding).padding(horizontal = 16.dp)) {
			SettingsNavItem(
				onClick = { backStack.add(Screen.Settings.DataStorage) },
				shapes = SegmentedListItemDefaults.segmentedShapes(0, 1),
				title = { Text(stringResource(Res.string.screen_data_storage)) },
				supportingContent = { Text(stringResource(Res.string.subtitle_data_storage)) },
			)
		}
	}
}

/*
 * Draws a vertical group of form rows whose look depends on the theme read from the
 * PreferenceManager that Koin provides. The caller's modifier is applied first, then bottom
 * padding, then the clip and the background. So the padding stays outside the rounded, tinted
 * area.
 */
package paige.navic.ui.components.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.material3.MaterialTheme
import com.kyant.capsule.ContinuousRoundedRectangle
import org.koin.compose.koinInject
import paige.navic.domain.manager.PreferenceManager
import paige.navic.domain.models.settings.Theme

@Composable
fun Form(
	modifier: Modifier = Modifier,
	cornerRadius: Dp = 18.dp,
	spacing: Dp = 3.dp,
	bottomPadding: Dp = 24.dp,
	content: @Composable ColumnScope.() -> Unit
){
	// The theme is read on every composition. Both the background choice and the row spacing below
	// depend on it.
	val manager = koinInject<PreferenceManager>()
	// Material-like themes space rows by the spacing parameter, which defaults to 3.dp. Every
	// other theme uses a fixed 1.dp gap between rows.
	Column(
		modifier = Modifier
			.then(modifier)
			.padding(bottom = bottomPadding)
			.clip(ContinuousRoundedRectangle(cornerRadius))
			.background(
				// Only these themes draw a container behind the whole form
				if (manager.theme == Theme.iOS || manager.theme == Theme.Spotify || manager.theme == Theme.AppleMusic)
					MaterialTheme.colorScheme.surfaceContainerHighest
				else Color.Unspecified,
				RectangleShape
			),
		verticalArrangement = Arrangement.spacedBy(if (manager.theme.isMaterialLike) spacing else 1.dp),
		horizontalAlignment = Alignment.Start,
		content = content
	)
}

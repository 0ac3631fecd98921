/*
 * Builds a 24 dp white vector once, on first access.
 */
package paige.navic.icons.outlined

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import paige.navic.icons.Icons.Outlined

/** Placeholder art: a struck-through circle, for what needs the server. */
val Outlined.Offline: ImageVector by lazy {
	ImageVector.Builder(name = "Outlined.Offline", defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f)
		.path(fill = SolidColor(Color.White)) {
			moveTo(12f, 2f)
			// Two 180-degree arcs of radius 10, down from (12,2) to (12,22) and back, make a full
			// circle centred at (12,12).
			arcToRelative(10f, 10f, 0f, true, true, 0f, 20f)
			arcToRelative(10f, 10f, 0f, true, true, 0f, -20f)
			close()
			// A bar about 2.1 units wide running from top left to bottom right.
			moveTo(5f, 6.5f)
			lineTo(17.5f, 19f)
			lineTo(19f, 17.5f)
			lineTo(6.5f, 5f)
			close()
		}
		.build()
}

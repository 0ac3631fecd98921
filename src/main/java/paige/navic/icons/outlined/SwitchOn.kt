/*
 * Lazily builds and caches an outlined "switch on" icon in the file-private _switchOn. The first
 * access builds the ImageVector, and later reads return that same instance. It draws one
 * white-filled checkmark on a 960-unit viewport shown at 24dp.
 */
package paige.navic.icons.outlined

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType.Companion.NonZero
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap.Companion.Butt
import androidx.compose.ui.graphics.StrokeJoin.Companion.Miter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.ImageVector.Builder
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import paige.navic.icons.Icons.Outlined

val Outlined.SwitchOn: ImageVector
	get() {
		// A non-null cache means the vector already exists, so it is returned without rebuilding.
		if (_switchOn != null) {
			return _switchOn!!
		}
		_switchOn = Builder(
			name = "Outlined.SwitchOn", defaultWidth = 24.0.dp, defaultHeight =
				24.0.dp, viewportWidth = 960.0f, viewportHeight = 960.0f
		).apply {
			path(
				fill = SolidColor(Color.White), stroke = null, strokeLineWidth = 0.0f,
				strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
				pathFillType = NonZero
				) {
				// Starts at the outer bottom tip (382, 706.15), goes around the short left arm,
				// and returns to the inner vertex (382, 620.62). It then goes around the long
				// right arm, and each arm is about 60 units thick at 45 degrees.
				moveTo(382.0f, 706.15f)
				lineTo(168.62f, 492.77f)
				lineTo(211.38f, 450.0f)
				lineTo(382.0f, 620.62f)
				lineTo(748.62f, 254.0f)
				lineTo(791.38f, 296.77f)
				lineTo(382.0f, 706.15f)
				close()
			}
		}.build()
		return _switchOn!!
	}

private var _switchOn: ImageVector? = null

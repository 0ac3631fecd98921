/*
 * Lazily builds and caches an outlined "switch off" icon. The getter on Outlined creates the
 * ImageVector on first access and stores it in the file-private _switchOff, then returns that same
 * instance on later reads. It draws one white-filled closed path shaped as an X on a 960-unit
 * viewport.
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

val Outlined.SwitchOff: ImageVector
	get() {
		// A non-null cache means the vector was already built, so later reads skip rebuilding the
		// path.
		if (_switchOff != null) {
			return _switchOff!!
		}
		// A viewport of 960 units over 24dp gives 40 units per dp, so the X's centre at 480 lands
		// at 12dp.
		_switchOff = Builder(
			name = "Outlined.SwitchOff", defaultWidth = 24.0.dp, defaultHeight =
				24.0.dp, viewportWidth = 960.0f, viewportHeight = 960.0f
		).apply {
			path(
				fill = SolidColor(Color.White), stroke = null, strokeLineWidth = 0.0f,
				strokeLineCap = Butt, strokeLineJoin = Miter, strokeLineMiter = 4.0f,
				pathFillType = NonZero
			) {
				// Traces the twelve outline corners of two diagonal bars crossing at (480, 480),
				// with each inner notch 42.15 units from the centre on both axes.
				moveTo(256.0f, 746.15f)
				lineTo(213.85f, 704.0f)
				lineTo(437.85f, 480.0f)
				lineTo(213.85f, 256.0f)
				lineTo(256.0f, 213.85f)
				lineTo(480.0f, 437.85f)
				lineTo(704.0f, 213.85f)
				lineTo(746.15f, 256.0f)
				lineTo(522.15f, 480.0f)
				lineTo(746.15f, 704.0f)
				lineTo(704.0f, 746.15f)
				lineTo(480.0f, 522.15f)
				lineTo(256.0f, 746.15f)
				close()
			}
		}.build()
		return _switchOff!!
	}

private var _switchOff: ImageVector? = null

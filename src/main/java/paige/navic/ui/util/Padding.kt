package paige.navic.ui.util

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.ui.unit.LayoutDirection

/** These paddings with the top one left out, for content under a bar that already pads it. */
fun PaddingValues.withoutTop(): PaddingValues = PaddingValues(
	start = calculateStartPadding(LayoutDirection.Ltr),
	end = calculateEndPadding(LayoutDirection.Ltr),
	bottom = calculateBottomPadding(),
)

// Stand-in for com.kyant.capsule, which no registry here serves: the two shapes the app calls,
// handed on to Compose's rounded shapes (circular corners in place of continuous ones).
package com.kyant.capsule

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp

fun ContinuousRoundedRectangle(radius: Dp): Shape = RoundedCornerShape(radius)

val ContinuousCapsule: Shape = RoundedCornerShape(percent = 50)

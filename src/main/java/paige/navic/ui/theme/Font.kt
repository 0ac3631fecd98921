package paige.navic.ui.theme

import androidx.compose.ui.text.font.FontFamily

/**
 * The app's text font at the given grade, width and roundness. The system font has none of
 * these axes, so every call gets the same family.
 */
@Suppress("UNUSED_PARAMETER")
fun defaultFont(grade: Int = 0, width: Float = 100f, round: Float = 0f): FontFamily = FontFamily.Default

/*
 * Serializable lyric line with start time, text and optional syllables; every field has a default.
 */
package paige.navic.domain.parser

import kotlinx.serialization.Serializable

@Serializable
data class YoulyLine(
    val time: Long = 0L,
    val text: String = "",
    val syllabus: List<YoulySyllable>? = null
)

/*
 * Serializable syllable with start time, duration and text, where absent fields take their
 * defaults.
 */
package paige.navic.domain.parser

import kotlinx.serialization.Serializable

@Serializable
data class YoulySyllable(
    val time: Long = 0L,
    val duration: Long = 0L,
    val text: String = ""
)

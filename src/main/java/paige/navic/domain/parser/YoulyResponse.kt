/*
 * Serializable top-level lyrics payload, where a missing lyrics key decodes as an empty list.
 */
package paige.navic.domain.parser

import kotlinx.serialization.Serializable

@Serializable
data class YoulyResponse(
    val lyrics: List<YoulyLine> = emptyList()
)

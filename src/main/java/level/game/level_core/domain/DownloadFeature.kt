/*
 * Download feature settings; every field has a default, so absent JSON keys deserialize.
 */
package level.game.level_core.domain

import kotlinx.serialization.Serializable

@Serializable
data class DownloadFeature(
    val status: Boolean = false,
    val message: String = "",
    val limit: Int = 0
)

/*
 * Serializable heading with an ordered list of text items beneath it.
 */
package level.game.feature_course_ad.data

import kotlinx.serialization.Serializable

@Serializable
data class CourseLearnings(
    val title: String,
    val items: List<String>
)

/*
 * Serializable course entry: a name plus minutes, stored as a string.
 */
package level.game.feature_course_ad.data

import kotlinx.serialization.Serializable

@Serializable
data class CourseItem(
    val name: String,
    val minutes: String
)

package level.game.feature_course_ad.data

import kotlinx.serialization.Serializable

/**
 * count and totalMinutes arrive as strings; parse them before any arithmetic.
 */
@Serializable
data class CourseActivity(
    val title: String,
    val count: String,
    val totalMinutes: String,
    val items: List<CourseItem> // List of individual course items
)

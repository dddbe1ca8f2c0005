/*
 * Data class carrying a single adsName string for a course request.
 */
package level.game.feature_course_ad.data

data class CourseRequest(
    val adsName: String,
)

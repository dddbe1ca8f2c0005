/*
 * Holds avatar image metadata: content type, description, file name, title, URL and integer size,
 * width and height.
 */
package level.game.feature_course_ad.data

data class CourseTestimonialAvatarImage(
    val contentType: String,
    val description: String,
    val fileName: String,
    val height: Int,
    val size: Int,
    val title: String,
    val url: String,
    val width: Int
)

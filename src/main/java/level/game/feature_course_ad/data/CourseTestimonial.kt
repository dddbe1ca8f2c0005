/*
 * Groups a testimonial's avatar image, name, integer rating, review and summary text.
 */
package level.game.feature_course_ad.data

data class CourseTestimonial(
    val avatarImage: CourseTestimonialAvatarImage,
    val name: String,
    val rating: Int,
    val review: String,
    val summary: String
)

/*
 * Holds the course page's immutable UI state: testimonials, course and product details, playback
 * and audio flags, yearly price text, purchase state, an in-process flag and the course id. Every
 * field has a default, so CoursePageState() starts empty, idle and unpurchased.
 */
package level.game.feature_course_ad.presentation

import level.game.feature_course_ad.data.CourseAdResponse
import level.game.feature_course_ad.data.CourseProductDetails
import level.game.feature_course_ad.data.CourseTestimonial
import level.game.level_core.data.PaymentProcessor

data class CoursePageState(
    val testimonial: List<CourseTestimonial> = listOf(),
    val courseDetails: CourseAdResponse? = null,
    val isPlaying: Boolean = false,
    val courseProductDetails: CourseProductDetails? = null,
    val yearlyPlanPrice: String = "",
    val purchaseState: PaymentProcessor.ProductState = PaymentProcessor.ProductState.PRODUCT_STATE_UNPURCHASED,
    val inProcess: Boolean = false,
    val hasAudioStarted: Boolean = false,
    val courseId: String = ""
)

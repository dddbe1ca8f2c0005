/*
 * Fills a lazy row with one TestimonialCard per course testimonial. Each card reads the
 * caller-owned testimonialIndex to decide whether it is the selected one, and its scroll callback
 * writes its own index there and sets isReviewExpanded to true.
 */
package level.game.feature_course_ad.presentation

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class TestimonialRowContent(
    private val coursePageState: CoursePageState,
    private val typography: Typography,
    private val testimonialIndex: MutableIntState,
    private val isReviewExpanded: MutableState<Boolean>
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyRow: LazyListScope) {
        val testimonials = coursePageState.testimonial
        // Items are given no keys and a null content type.
        lazyRow.items(testimonials.size, null, { null }) { index: Int ->
            val testimonial = testimonials[index]

            // indexOf finds the first equal testimonial, so duplicates share one index, and a miss
            // (-1) is clamped to 0.
            val isScrolled = this@TestimonialRowContent.testimonialIndex.intValue == coursePageState.testimonial.indexOf(testimonial).coerceAtLeast(0)

            TestimonialCard(
                profileUrl = testimonial.avatarImage.url,
                studentName = testimonial.name,
                rating = testimonial.rating,
                review = testimonial.review,
                typography = this@TestimonialRowContent.typography,
                isScrolled = isScrolled,
                onTestimonialScroll = { this@TestimonialRowContent.testimonialIndex.intValue = coursePageState.testimonial.indexOf(testimonial); this@TestimonialRowContent.isReviewExpanded.value = true }
            )
        }
    }
}

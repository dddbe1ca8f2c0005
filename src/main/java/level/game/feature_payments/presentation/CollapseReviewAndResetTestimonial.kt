/*
 * Click callback that collapses the review and sets the caller-owned testimonial index to -1,
 * which no coerced list index can equal.
 */
package level.game.feature_payments.presentation

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class CollapseReviewAndResetTestimonial(
    private val isReviewExpanded: MutableState<Boolean>,
    private val testimonialIndex: MutableIntState
) : () -> Unit {
    override fun invoke() {
        isReviewExpanded.value = false
        testimonialIndex.intValue = -1
    }
}

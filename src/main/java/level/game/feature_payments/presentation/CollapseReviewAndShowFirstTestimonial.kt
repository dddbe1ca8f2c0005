/*
 * Callback that sets the review-expanded flag to false and the shared testimonial index to 0; both
 * states belong to the caller.
 */
package level.game.feature_payments.presentation

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class CollapseReviewAndShowFirstTestimonial(
    private val isReviewExpanded: MutableState<Boolean>,
    private val testimonialIndex: MutableIntState
) : () -> Unit {
    override fun invoke() {
        isReviewExpanded.value = false
        testimonialIndex.intValue = 0
    }
}

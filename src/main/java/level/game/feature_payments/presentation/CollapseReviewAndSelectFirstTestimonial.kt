/*
 * Click callback that collapses the review and moves the caller-owned testimonial index to 0, the
 * first entry, on each call.
 */
package level.game.feature_payments.presentation

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

internal class CollapseReviewAndSelectFirstTestimonial(
    private val isReviewExpanded: MutableState<Boolean>,
    private val testimonialIndex: MutableIntState
) : () -> Unit {
    override fun invoke() {
        isReviewExpanded.value = false
        testimonialIndex.intValue = 0
    }
}

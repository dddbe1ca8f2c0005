/*
 * Renders one lazy-list testimonial card by its position in items and resolves that card's index
 * within testimonials. That index is used both for the click callback and to decide whether this
 * card is the expanded one.
 */
package level.game.feature_payments.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import level.game.feature_payments.domain.PaymentVoiceOfLevelItems

internal class TestimonialItemContent(
    private val items: List<PaymentVoiceOfLevelItems>,
    private val typography: Typography,
    private val cardHeight: Dp,
    private val cardWidth: Dp,
    private val expnadedTestimonial: Int,
    private val testimonials: List<PaymentVoiceOfLevelItems>,
    private val onTestimonialClicked: (Int) -> Unit,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        // Throws if p2 is outside items.
        val item = items[p2]
        // The last argument compares against the coerced index, so -1 never marks a card expanded,
        // while a missing item counts as index 0.
        TestimonialItem(
            item,
            typography,
            cardHeight,
            cardWidth,
            {
                // indexOf returns -1 for a missing item; coercing it to 0 makes that item act as
                // the first testimonial.
                val index = testimonials.indexOf(item).coerceAtLeast(0)
                onTestimonialClicked(index)
            },
            expnadedTestimonial == testimonials.indexOf(item).coerceAtLeast(0)
        )
    }
}

/*
 * Wrapper that forwards each call to the given onTestimonialClicked function.
 */
package level.game.feature_payments.presentation

internal class TestimonialItemClick(
    private val onTestimonialClicked: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onTestimonialClicked()
    }
}

/*
 * Adapts the payment-page event callback into a no-argument function that sends the displayed
 * recommended plan's product id as a selection.
 */
package level.game.feature_payments.presentation

import androidx.compose.runtime.MutableState
import level.game.feature_payments.domain.ProductCardDetails

/**
 * Action that selects the recommended plan currently being displayed
 */
private class SelectRecommendedPlanAction(
    val onEvent: (PaymentPageEvents) -> Unit,
    val recommendedDisplayingPlan: MutableState<ProductCardDetails?>
): () -> Unit {

    override fun invoke() {
        // Requires a non-null displayed plan, because a null value makes the force unwrap throw.
        onEvent(PaymentPageEvents.OnProductSelected(recommendedDisplayingPlan.value!!.productId))
    }
}

/*
 * A click handler that sends ResetState first and then calls onBack, so the state is reset before
 * navigating back.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

private class ResetStateAndBack (
    private val onEvent: (GiftSubscriptionEvents) -> Unit,
    private val onBack: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onEvent(GiftSubscriptionEvents.ResetState)
        onBack()
    }
}

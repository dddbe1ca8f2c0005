/*
 * Turns a plain integer-amount callback into an event sink. Each amount is wrapped in an
 * OnGiftAmountChanged event and passed to the supplied handler.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

class GiftAmountChangedAction(
    private val onEvents: (events: GiftSubscriptionEvents) -> Unit
): (Int) -> Unit {
    override fun invoke(amount: Int) {
        onEvents(
            GiftSubscriptionEvents.OnGiftAmountChanged(amount)
        )
    }
}

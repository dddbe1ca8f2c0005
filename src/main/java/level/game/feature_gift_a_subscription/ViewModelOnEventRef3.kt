/*
 * Exposes the given view model's event handler as a function value; invoking it passes the event
 * straight to onEvent with no filtering.
 */
package level.game.feature_gift_a_subscription

import level.game.feature_gift_a_subscription.presenation.GiftSubscriptionViewModel
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

internal class ViewModelOnEventRef3(
    private val receiver: GiftSubscriptionViewModel,
) : (GiftSubscriptionEvents) -> Unit {
    override fun invoke(event: GiftSubscriptionEvents) {
        receiver.onEvent(event)
    }
}

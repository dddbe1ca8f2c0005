/*
 * Adapts the view model's onEvent to a function type, so a caller that needs an event callback can
 * take this object; each event is forwarded unchanged.
 */
package level.game.feature_gift_a_subscription

import level.game.feature_gift_a_subscription.presenation.GiftSubscriptionViewModel
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

internal class ViewModelOnEventRef(
    private val receiver: GiftSubscriptionViewModel,
) : (GiftSubscriptionEvents) -> Unit {
    override fun invoke(event: GiftSubscriptionEvents) {
        receiver.onEvent(event)
    }
}

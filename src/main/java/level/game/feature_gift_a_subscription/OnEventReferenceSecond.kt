/*
 * Same forwarding as OnEventReferenceFirst: a function object whose invoke hands every event
 * unchanged to the view model's onEvent.
 */
package level.game.feature_gift_a_subscription

import level.game.feature_gift_a_subscription.presenation.GiftSubscriptionViewModel
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

internal class OnEventReferenceSecond(private val receiver: GiftSubscriptionViewModel) :
    (GiftSubscriptionEvents) -> Unit {
    override fun invoke(p1: GiftSubscriptionEvents) = receiver.onEvent(p1)
}

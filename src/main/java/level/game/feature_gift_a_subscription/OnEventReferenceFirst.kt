/*
 * Wraps a GiftSubscriptionViewModel as a plain function value, so each event passed to invoke goes
 * straight to its onEvent.
 */
package level.game.feature_gift_a_subscription

import level.game.feature_gift_a_subscription.presenation.GiftSubscriptionViewModel
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

internal class OnEventReferenceFirst(private val receiver: GiftSubscriptionViewModel) :
    (GiftSubscriptionEvents) -> Unit {
    override fun invoke(p1: GiftSubscriptionEvents) = receiver.onEvent(p1)
}

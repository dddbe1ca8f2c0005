/*
 * A stateless singleton that accepts any gift subscription event and ignores it.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

private object GiftEventsNoOpHandler : (GiftSubscriptionEvents) -> Unit {
    override fun invoke(it: GiftSubscriptionEvents) {}
}

/*
 * Turns a Boolean toggle callback into a single IdleCouponState event, ignoring the checked value.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

private class IdleCouponStateOnToggle (val onEvent : (GiftSubscriptionEvents) -> Unit) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) = onEvent(GiftSubscriptionEvents.IdleCouponState)
}

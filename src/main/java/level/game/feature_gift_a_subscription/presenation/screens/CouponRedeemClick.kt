/*
 * Handles a coupon-redemption click according to the current redemption state. An Idle state sends
 * a redeem event carrying the context, and a Successful state calls goToToday.
 */
package level.game.feature_gift_a_subscription.presenation.screens

import android.content.Context
import level.game.feature_gift_a_subscription.presenation.states.GiftASubscriptionState
import level.game.feature_gift_subscription.presentation.states.GiftSubscriptionEvents

private class CouponRedeemClick(
    private val state: GiftASubscriptionState,
    private val onEvent: (GiftSubscriptionEvents) -> Unit,
    private val context: Context,
    private val goToToday: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // Any state other than Idle or Successful makes the click do nothing.
        if(state.couponRedemptionState == GiftRedeemScreenStates.Idle){
                onEvent(
                GiftSubscriptionEvents.OnCouponCodeRedeemClicked(context)
            )
        } else {
            if(state.couponRedemptionState == GiftRedeemScreenStates.Successful) {
            goToToday()
          }
        }
    }
}

/*
 * Handles a redeem click using the XPShopState it was built with and shared Compose flags. Before
 * the code is redeemed, it checks coins inside a coroutine, then either raises the
 * not-enough-coins flag or logs analytics, sends RedeemCoupon, sets the redeemed flag and shows
 * the GIF two seconds later. Once the code is redeemed, it logs a different analytics event and
 * sends RedeemCoupon without changing any flag.
 */
package level.game.feature_xp_shop.presentation

import android.content.Context
import android.util.Log
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import level.game.feature_xp_shop.events.XPShopEvents
import level.game.feature_xp_shop.events.XPShopState
import level.game.level_core.data.EventHelper

internal class RedeemClickAction(
    private val state: XPShopState,
    private val scope: CoroutineScope,
    private val eventHelper: EventHelper,
    private val onEvent: (XPShopEvents) -> Unit,
    private val context: Context,
    private val isNotEnoughCoins: MutableState<Boolean>,
    private val redeemedCoupon: MutableState<Boolean>,
    private val isGifVisible: MutableState<Boolean>,
) : () -> Unit {

    override fun invoke() {
        if (!state.codeRedeemed) {
            scope.launch {
                // With no selected offer the required cost defaults to 10, so a user holding 8
                // coins gets the not-enough-coins flag.
                if (
                    state.userCoins.toInt() < (state.selectedOffer?.coins ?: 10)
                ) {
                    Log.d("XPShopRedemptionScreen", "Not enough coins")
                    isNotEnoughCoins.value = true
                } else {
                    eventHelper.buttonClickedEvent(
                        "Unlock Brand Code",
                        "LSM Brand Details",
                        properties = mapOf(
                            "brand" to (state.selectedOffer?.name ?: ""),
                            "coins" to "${state.selectedOffer?.coins}",
                            "discount" to "${state.selectedOffer?.discount}",
                            "coupon_code" to (state.selectedOffer?.xCode ?: ""),
                            "coupon_id" to "${state.selectedOffer?.id}",
                        ),
                    )
                    onEvent(XPShopEvents.RedeemCoupon(context))
                    redeemedCoupon.value = true
                    // The GIF flag is set only after this two-second suspend, so if the scope is
                    // cancelled first it stays false.
                    delay(2000)
                    isGifVisible.value = true
                }
            }
        } else {
            // Already redeemed: there is no coin check and no coroutine, only the Redeem analytics
            // event and another RedeemCoupon event.
            eventHelper.buttonClickedEvent(
                "Redeem Brand Code",
                "LSM Brand Details",
                properties = mapOf(
                    "brand" to (state.selectedOffer?.name ?: ""),
                    "coins" to "${state.selectedOffer?.coins}",
                    "discount" to "${state.selectedOffer?.discount}",
                    "coupon_code" to (state.selectedOffer?.xCode ?: ""),
                    "coupon_id" to "${state.selectedOffer?.id}",
                ),
            )
            onEvent(XPShopEvents.RedeemCoupon(context))
        }
    }
}

/*
 * Defines the user actions of the XP shop screen as a sealed set, so a handler can match them in
 * an exhaustive when. Loading, redeeming and copying carry an Android Context, and the two click
 * events carry the chosen offer or brand name.
 */
package level.game.feature_xp_shop.events

import android.content.Context

import level.game.level_core.data.XPShopOfferItem

sealed interface XPShopEvents {
    data object XpShopVisited: XPShopEvents
    data object ToggleTermsAndConditions: XPShopEvents

    data class LoadOffers(val context: Context): XPShopEvents

    data class RedeemCoupon(val context: Context): XPShopEvents

    data class OnCouponClicked(val couponDetails: XPShopOfferItem): XPShopEvents

    data object LoadCouponHistory: XPShopEvents

    data object GetCouponDetails: XPShopEvents

    data class CopyCouponCode(val context: Context): XPShopEvents

    data class OnCouponHistoryClicked(val brandName: String): XPShopEvents
}

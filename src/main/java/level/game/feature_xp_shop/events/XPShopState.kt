/*
 * Describes everything the XP shop screen draws as a single immutable value, so each change
 * produces a new instance.
 */
package level.game.feature_xp_shop.events

import androidx.compose.ui.graphics.Color
import level.game.feature_xp_shop.domain.CouponItem
import level.game.feature_xp_shop.domain.XPShopCoupon
import level.game.level_core.data.XPShopOfferItem

/**
 * Every field has a default, so XPShopState() is a valid blank screen: a balance of "0", no lists,
 * no selected offer, all four flags false, white highlight text.
 */
data class XPShopState(
    val userCoins: String = "0",
    val couponList: List<XPShopCoupon> = emptyList(),
    val offerList: List<XPShopOfferItem> = emptyList(),
    val highLightedOffer: List<XPShopOfferItem> = emptyList(),
    val couponHistoryList: List<CouponItem> = emptyList(),
    val codeRedeemed: Boolean = false,
    val termsAndConditionsExpanded: Boolean = false,
    val isFirstVisit: Boolean = false,
    val backgroundColors: List<Color> = emptyList(),
    val selectedOffer: XPShopOfferItem? = null,
    val highlightedCardTextColor: Color = Color.White,
    val isHistoryLoading: Boolean = false
)

/*
 * Holds an immutable snapshot of the gift-a-subscription screen's state, combining billing product
 * details, prices, message templates, purchased coupons, gift history and coupon redemption
 * progress. As a data class with defaults for every field, it starts with one gift selected, no
 * products, zero prices and an unpurchased payment state; changes are made by building a new
 * instance with copy.
 */
package level.game.feature_gift_a_subscription.presenation.states

import com.android.billingclient.api.ProductDetails
import level.game.feature_gift_a_subscription.data.Coupon
import level.game.feature_gift_a_subscription.data.GiftDataResponse
import level.game.feature_gift_a_subscription.data.Template
import level.game.feature_gift_a_subscription.presenation.screens.GiftRedeemScreenStates
import level.game.feature_gift_subscription.data.GiftHistoryResponse
import level.game.level_core.data.PaymentProcessor

/**
 * The nullable history, history error and detailed order default to null, so that state can be
 * told apart from an empty value; prices default to the pair (0, 0).
 */
data class GiftASubscriptionState(
    val areProductMappedIntoState: Boolean = false,
    val tempHeaderText: String = "",
    val tempBodyText: String = "",
    val selectedAmountOfGifts: Int = 1,
    val currency: String = "",
    val currentPairOfPrices: Pair<Int, Int> = Pair(0, 0),
    val customizedMessage: String = "Wishing you happiness and prosperity now and always.✨",
    val discounts: List<Int> = emptyList(),
    val selectedTemplateUrl: String = "",
    val giftListOpened: Boolean = false,
    val products: Set<ProductDetails> = emptySet(),
    val currentPaymentState: PaymentProcessor.ProductState = PaymentProcessor.ProductState.PRODUCT_STATE_UNPURCHASED,
    val giftTemplates: List<Template> = emptyList(),
    val purchasedGifts: List<Coupon> = emptyList(),
    val giftsHistoryList: GiftHistoryResponse? = null,
    val giftHistoryError: String? = null,
    val currentDetailedOrder: GiftDataResponse? = null,
    val writtenCouponCode: String = "",
    val couponRedemptionState: GiftRedeemScreenStates = GiftRedeemScreenStates.Idle,
    val premiumMembershipTill: String = "",
    val offerPercent: Int = 0,
)

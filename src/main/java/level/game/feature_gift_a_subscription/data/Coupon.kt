/*
 * Gson model of one gift coupon, with its code and redeemed flag.
 */
package level.game.feature_gift_a_subscription.data

import com.google.gson.annotations.SerializedName

data class Coupon(
    @SerializedName("coupon_code") val couponCode: String,
    val redeemed: Boolean
)

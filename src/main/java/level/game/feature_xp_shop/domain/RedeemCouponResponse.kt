/*
 * Carries a redemption result: the coupon string, the remaining coins as text, and a message.
 */
package level.game.feature_xp_shop.domain

import com.google.gson.annotations.SerializedName

data class RedeemCouponResponse(
    @SerializedName("id")
    val id: Int,

    @SerializedName("coupon")
    val coupon: String,

    @SerializedName("coins_left")
    val coinsLeft: String,

    @SerializedName("message")
    val message: String
)

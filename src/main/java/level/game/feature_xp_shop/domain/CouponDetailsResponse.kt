/*
 * Carries one coupon's id and code from JSON, plus whether it has been redeemed.
 */
package level.game.feature_xp_shop.domain

import com.google.gson.annotations.SerializedName

data class CouponDetailsResponse(
    @SerializedName("id")
    val id: Int,

    @SerializedName("code")
    val code: String,

    @SerializedName("redeemed")
    val redeemed: Boolean,
)

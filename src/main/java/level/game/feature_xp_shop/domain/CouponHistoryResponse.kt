/*
 * Pairs a response id with nested data that holds the coupon item list.
 */
package level.game.feature_xp_shop.domain

import com.google.gson.annotations.SerializedName

data class CouponHistoryResponse(
    @SerializedName("id")
    val id: Int,

    @SerializedName("data")
    val data: CouponResultData,
)

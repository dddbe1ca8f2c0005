/*
 * Holds the list of coupon items nested under the history response.
 */
package level.game.feature_xp_shop.domain

import com.google.gson.annotations.SerializedName

data class CouponResultData(
    @SerializedName("result")
    val result: List<CouponItem>
)

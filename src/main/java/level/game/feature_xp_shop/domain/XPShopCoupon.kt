/*
 * Holds one XP shop coupon read from JSON by Gson, with each snake_case key bound to a property
 * through SerializedName and a default used when the key is absent.
 */
package level.game.feature_xp_shop.domain

import com.google.gson.annotations.SerializedName

data class XPShopCoupon(
    @SerializedName("coupon_id")

    val couponId: String = "",
    @SerializedName("coupon_name")

    val couponName: String = "Sample Brand",
    @SerializedName("coupon_image")

    val couponImage: String = "",
    @SerializedName("coupon_date")

    val couponDate: String = "10th November 2023",
    @SerializedName("coupon_validity")

    val couponValidTill: String = "10.10.24",
    @SerializedName("coupon_code")

    val couponCode: String = "SHOPNEW20",
    @SerializedName("coupon_type")

    val couponType: String = listOf("Redeemable", "Expired").random(),
)

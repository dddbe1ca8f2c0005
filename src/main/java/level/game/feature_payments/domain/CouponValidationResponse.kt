/*
 * Gson model of a coupon validation reply. SerializedName maps the snake_case keys, while id and
 * message match their JSON keys by property name.
 */
package level.game.feature_payments.domain

import com.google.gson.annotations.SerializedName

data class CouponValidationResponse(
	@SerializedName("coupon_id")
	val couponIdd: Int,

	@SerializedName("discount_percentage")
	val discountPercentage: Int,

	@SerializedName("coupon_days")
	val couponDays: Int,

	val id: Int,

	@SerializedName("subscription_type")
	val subscriptionType: Int,

	val message: String
)

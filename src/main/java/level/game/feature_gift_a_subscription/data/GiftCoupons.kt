/*
 * Response holding a nullable coupon list plus an id and message.
 */
package level.game.feature_gift_a_subscription.data

data class GiftCoupons(
    val coupons: List<Coupon>?, val id: Int, val message: String
)

/*
 * Declares a member-less interface in the coupon domain package.
 */
package level.game.feature_apply_coupon.domain

interface ApplyCouponRepo

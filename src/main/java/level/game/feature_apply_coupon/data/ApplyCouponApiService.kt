/*
 * Declares a member-less interface in the coupon data package.
 */
package level.game.feature_apply_coupon.data

interface ApplyCouponApiService

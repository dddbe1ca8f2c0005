/*
 * Declares an empty class with no members or constructor parameters.
 */
package level.game.feature_apply_coupon.events

class ApplyCouponState

/*
 * Declares the coupon repository type that PaymentsModule binds, with no members declared.
 */
package level.game.feature_payments.domain

interface ApplyCouponRepo {
}

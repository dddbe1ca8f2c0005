/*
 * Declares a sealed interface, so subtypes must share its package and module.
 */
package level.game.feature_apply_coupon.events

sealed interface ApplyCouponEvents

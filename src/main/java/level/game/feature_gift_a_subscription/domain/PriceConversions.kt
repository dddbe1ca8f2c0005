/*
 * Integer division truncates, so 1_999_999 micros becomes 1, not 2.
 */
package level.game.feature_gift_a_subscription.domain

fun convertMicroAmountToPrice(micros: Long) = (micros/ 1_000_000).toInt()

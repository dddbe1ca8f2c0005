/*
 * Adds a whole-number percentage to an Int and truncates the result, for example
 * 150.addPercentage(15) gives 172.
 */
package level.game.feature_payments.domain

fun Int.addPercentage(percentage: Int): Int {
    return this + (this * (percentage.toFloat() / 100)).toInt()
}

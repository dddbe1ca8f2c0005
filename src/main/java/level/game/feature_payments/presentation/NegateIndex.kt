/*
 * Index mapper returning the negated value, so 3 becomes -3.
 */
package level.game.feature_payments.presentation

internal object NegateIndex : (Int) -> Int {
    override fun invoke(p1: Int) = -p1
}

/*
 * Returns its Int argument unchanged; for example 7 yields 7.
 */
package level.game.feature_gift_subscription.presentation.screens

private object IntIdentity : (Int) -> Int {
    override fun invoke(p1: Int): Int {
        return p1
    }
}

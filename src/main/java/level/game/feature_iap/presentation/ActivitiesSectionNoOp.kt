/*
 * A callback taking three Ints that ignores them and does nothing.
 */
package level.game.feature_iap.presentation

private object ActivitiesSectionNoOp : (Int, Int, Int) -> Unit {
    override fun invoke(p1: Int, p2: Int, p3: Int) = Unit
}

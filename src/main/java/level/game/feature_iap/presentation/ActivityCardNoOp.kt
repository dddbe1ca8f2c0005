/*
 * A callback with no arguments that does nothing when invoked.
 */
package level.game.feature_iap.presentation

object ActivityCardNoOp : () -> Unit {
    override fun invoke() = Unit
}

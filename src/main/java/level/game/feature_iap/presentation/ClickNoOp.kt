/*
 * Supplies a stateless click callback that does nothing when invoked.
 */
package level.game.feature_iap.presentation

private object ClickNoOp : () -> Unit { override fun invoke() = Unit }

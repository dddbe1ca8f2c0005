/*
 * Tab-selection callback that ignores the index and does nothing.
 */
package level.game.feature_iap.presentation

internal object TabSelectedNoOp : Function1<Int, Unit> {
  override fun invoke(index: Int) = Unit
}

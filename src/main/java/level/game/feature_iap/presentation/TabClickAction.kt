/*
 * When invoked, selects the fixed tab index given at construction.
 */
package level.game.feature_iap.presentation

internal class TabClickAction(
  private val onTabSelected: (Int) -> Unit,
  private val index: Int,
) : () -> Unit {
  override fun invoke() = onTabSelected(index)
}

/*
 * Moves the selection one tab back, stopping at index 0: from 1 it selects 0, and from 0 nothing
 * happens.
 */
package level.game.feature_iap.presentation

internal class PreviousTabAction(
  private val selectedTabIndex: Int,
  private val onTabSelected: (Int) -> Unit,
) : () -> Unit {
  override fun invoke() {
    if (selectedTabIndex > 0) {
      onTabSelected(selectedTabIndex - 1)
    }
  }
}

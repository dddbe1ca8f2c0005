/*
 * Moves the selection one tab forward, stopping at index 2: from 1 it selects 2, and from 2
 * nothing happens.
 */
package level.game.feature_iap.presentation

internal class NextTabAction(
  private val selectedTabIndex: Int,
  private val onTabSelected: (Int) -> Unit,
) : () -> Unit {
  override fun invoke() {
    if (selectedTabIndex < 2) {
      onTabSelected(selectedTabIndex + 1)
    }
  }
}

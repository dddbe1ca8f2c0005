/*
 * Stores a tab label's laid-out width, converted from pixels to Dp, in the shared tabWidths list
 * at that tab's slot.
 */
package level.game.feature_iap.presentation

import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

internal class TabTextLayoutCallback(
  private val tabWidths: SnapshotStateList<Dp>,
  private val index: Int,
  private val density: Density,
) : (TextLayoutResult) -> Unit {
  override fun invoke(textLayoutResult: TextLayoutResult) {
    // The tab's width is the measured width of its label.
    if (tabWidths.isEmpty()) return
    // Skipping an empty list above keeps the modulo from dividing by zero. Otherwise index 4 with
    // size 3 writes slot 1, and 300 px at density 2 is stored as 150 dp.
    tabWidths[index % tabWidths.size] = with(density) { textLayoutResult.size.width.toDp() }
  }
}

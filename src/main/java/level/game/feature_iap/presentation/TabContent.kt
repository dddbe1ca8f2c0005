/*
 * Draws one tab label in white with SpacerHeight10 below it. The style is read from styleState on
 * each composition, so a new value there restyles the label. Content extends ColumnScope, so it
 * can only be called inside a column.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import level.game.level_core.components.SpacerHeight10

internal class TabContent(
  private val tab: String,
  private val index: Int,
  private val density: Density,
  private val styleState: MutableState<TextStyle>,
  private val tabWidths: SnapshotStateList<Dp>,
) {
  @Composable
  fun ColumnScope.Content() {
    Column(
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start,
    ) {
      Text(
        text = tab,
        color = Color.White,
        style = styleState.value,
        onTextLayout = remember(index, density) { TabTextLayoutCallback(tabWidths, index, density) },
      )
      SpacerHeight10()
    }
  }
}

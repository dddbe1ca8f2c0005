/*
 * Renders the plan at a list index with PlanOfDay, passing the box height, box width and
 * typography fixed at construction; an index outside items throws.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.feature_iap.data.IapPlanOfDay

public class PlanOfDayItem(
  private val items: List<IapPlanOfDay>,
  private val boxHeight: Dp,
  private val boxWidth: Dp,
  private val typography: Typography,
) {
  @Composable
  public operator fun invoke(scope: LazyItemScope, index: Int) {
    val planOfDayItem = items[index]
    PlanOfDay(planOfDayItem, boxHeight, boxWidth, typography)
  }
}

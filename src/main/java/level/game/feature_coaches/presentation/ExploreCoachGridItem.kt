/*
 * Renders one coach of a lazy grid as a CoachCard. The grid passes an index, the item at that
 * index supplies the thumbnail and name, and the size and typography come from the constructor.
 */
package level.game.feature_coaches.presentation

import level.game.feature_mind.presentation.screens.CoachCard
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.level_core.data.CoachListResponseItem

class ExploreCoachGridItem(
  private val items: List<CoachListResponseItem>,
  private val cardHeight: Dp,
  private val cardWidth: Dp,
  private val typography: Typography,
  private val onCoachClicked: (String, String) -> Unit,
) : @Composable (LazyGridItemScope, Int) -> Unit {
  @Composable
  public override fun invoke(
    scope: LazyGridItemScope,
    index: Int,
  ) {
    val item: CoachListResponseItem = this.items.get(index)
    // The click handler is a TopCoachClick built from onCoachClicked and this item, so each card
    // gets its own handler.
    CoachCard(
       this.cardHeight,
       this.cardWidth,
       item.thumbnailUrl,
       item.name,
       this.typography,
       TopCoachClick(this.onCoachClicked, item)
    )
  }
}

/*
 * Renders one coach item of a lazy grid as a CoachCard. It reads the thumbnail and name from the
 * item at the passed index, and the size, typography and click callback are set at construction.
 */
package level.game.feature_coaches.presentation

import level.game.feature_mind.presentation.screens.CoachCard
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import level.game.level_core.data.CoachListResponseItem

class SearchedCoachGridItem(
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
    // This is the same card as the explore grid item, but the click handler is an
    // ExploreCoachClickAlt built from onCoachClicked and this item.
    CoachCard(
       this.cardHeight,
       this.cardWidth,
       item.thumbnailUrl,
       item.name,
       this.typography,
       ExploreCoachClickAlt(this.onCoachClicked, item)
    )
  }
}

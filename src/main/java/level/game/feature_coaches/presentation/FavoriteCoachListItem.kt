/*
 * Draws one favorite coach of a lazy list as a CoachCard, reading the thumbnail and name from the
 * item at the given index.
 */
package level.game.feature_coaches.presentation

import level.game.feature_mind.presentation.screens.CoachCard
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import level.game.level_core.data.FavoriteCoachItem

class FavoriteCoachListItem(
  private val items: List<FavoriteCoachItem>,
  private val cardHeight: Dp,
  private val cardWidth: Dp,
  private val typography: Typography,
  private val onClick: (String, String) -> Unit,
) : @Composable (LazyItemScope, Int) -> Unit {
  @Composable
  public override fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    val item: FavoriteCoachItem = this.items.get(index)
    // Beyond the arguments the grid cards pass, this passes a fixed color and true to CoachCard;
    // the click handler is built from onClick and this item.
    CoachCard(
       this.cardHeight,
       this.cardWidth,
       item.coachThumbnail,
       item.name,
       this.typography,
       FavoriteCoachClick(this.onClick, item),
       Color(0xFFBA9012),
       true
    )
  }
}

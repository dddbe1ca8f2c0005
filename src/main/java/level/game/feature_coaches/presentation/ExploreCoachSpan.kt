/*
 * Lets a lazy grid ask for a span by index: the item at that index and the unchanged span scope go
 * to the per-item span lambda.
 */
package level.game.feature_coaches.presentation

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import level.game.level_core.data.CoachListResponseItem

class ExploreCoachSpan(
  private val span: (LazyGridItemSpanScope, CoachListResponseItem) -> GridItemSpan,
  private val items: List<CoachListResponseItem>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
  public override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
      this.span.invoke(scope, this.items[index])
}

/*
 * Index-based span callback for a lazy grid: it fetches the item at the index and hands it, with
 * the untouched scope, to the per-item span lambda.
 */
package level.game.feature_coaches.presentation

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import level.game.level_core.data.CoachListResponseItem

class SearchedCoachSpan(
  private val span: (LazyGridItemSpanScope, CoachListResponseItem) -> GridItemSpan,
  private val items: List<CoachListResponseItem>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
  public override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
      this.span.invoke(scope, this.items[index])
}

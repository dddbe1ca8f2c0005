/*
 * Adapts a per-item span lambda for a lazy grid into one that takes an index, looking up the item
 * and passing the span scope through unchanged.
 */
package level.game.feature_coaches.presentation

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import level.game.level_core.data.CoachListResponseItem

class CoachListSpanItems8(
  private val span: (LazyGridItemSpanScope, CoachListResponseItem) -> GridItemSpan,
  private val items: List<CoachListResponseItem>,
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
  public override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
      this.span.invoke(scope, this.items[index])
}

/*
 * Turns a per-item content-type lambda into one that takes an index, reading the item from the
 * captured list.
 */
package level.game.feature_coaches.presentation

import level.game.level_core.data.CoachListResponseItem

class CoachListContentTypeItems9(
  private val contentType: (CoachListResponseItem) -> Any?,
  private val items: List<CoachListResponseItem>,
) : (Int) -> Any? {
  public override fun invoke(index: Int): Any? = this.contentType.invoke(this.items[index])
}

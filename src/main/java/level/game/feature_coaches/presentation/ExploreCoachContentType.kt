/*
 * Maps an index to the content type the given lambda yields for the list item at that position.
 */
package level.game.feature_coaches.presentation

import level.game.level_core.data.CoachListResponseItem

class ExploreCoachContentType(
  private val contentType: (CoachListResponseItem) -> Any?,
  private val items: List<CoachListResponseItem>,
) : (Int) -> Any? {
  public override fun invoke(index: Int): Any? = this.contentType.invoke(this.items[index])
}

/*
 * Maps an index to the key the given lambda returns for the list item at that position.
 */
package level.game.feature_coaches.presentation

import level.game.level_core.data.CoachListResponseItem

class ExploreCoachKey(
  private val key: (CoachListResponseItem) -> Any,
  private val items: List<CoachListResponseItem>,
) : (Int) -> Any {
  public override fun invoke(index: Int): Any = this.key.invoke(this.items[index])
}

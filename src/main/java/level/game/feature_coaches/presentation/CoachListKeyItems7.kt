/*
 * Turns a per-item key lambda into one that takes an index; an index outside the list throws.
 */
package level.game.feature_coaches.presentation

import level.game.level_core.data.CoachListResponseItem

class CoachListKeyItems7(
  private val key: (CoachListResponseItem) -> Any,
  private val items: List<CoachListResponseItem>,
) : (Int) -> Any {
  public override fun invoke(index: Int): Any = this.key.invoke(this.items[index])
}

/*
 * Maps an index to the key the given lambda returns for that favorite coach item.
 */
package level.game.feature_coaches.presentation

import level.game.level_core.data.FavoriteCoachItem

class FavoriteCoachKey(
  private val key: (FavoriteCoachItem) -> Any,
  private val items: List<FavoriteCoachItem>,
) : (Int) -> Any {
  public override fun invoke(index: Int): Any = this.key.invoke(this.items[index])
}

/*
 * Resolves a favourite coach's grid content type by index, handing the item to the given lambda.
 */
package level.game.feature_coaches.presentation

import level.game.level_core.data.FavoriteCoachItem

/**
 * The index must lie within items, or the lookup throws.
 */
class FavoriteCoachContentType(
  private val contentType: (FavoriteCoachItem) -> Any?,
  private val items: List<FavoriteCoachItem>,
) : (Int) -> Any? {
  /**
   * Returns the item's content type, null included.
   */
  public override fun invoke(index: Int): Any? = this.contentType.invoke(this.items[index])
}

package level.game.feature_coaches.presentation

import level.game.level_core.data.FavoriteCoachItem

/**
 * Binds one favorite to the shared click callback.
 */
internal class FavoriteCoachClick(
  private val onClick: (String, String) -> Unit,
  private val item: FavoriteCoachItem,
) : () -> Unit {
  public override fun invoke() {
    val coachId = this.item.coachId
    // Id goes first as text, then the name, matching onClick's order.
    this.onClick.invoke(coachId.toString(), this.item.name)
  }
}

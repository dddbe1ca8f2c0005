/*
 * Click handler for a favorite card: calls onCoachClicked with the item's coachId as a string,
 * then its name.
 */
package level.game.feature_coaches.presentation

import level.game.level_core.data.FavoriteCoachItem

internal class FavoriteCoachClick(
    private val onCoachClicked: (String, String) -> Unit,
    private val item: FavoriteCoachItem
) : () -> Unit {
    override fun invoke() {
        onCoachClicked(item.coachId.toString(), item.name)
    }
}

/*
 * Click handler for a top coach: calls onCoachClicked with the item's id as a string, then its
 * name.
 */
package level.game.feature_coaches.presentation

import level.game.level_core.data.CoachListResponseItem

internal class TopCoachClick(
    private val onCoachClicked: (String, String) -> Unit,
    private val item: CoachListResponseItem
) : () -> Unit {
    override fun invoke() {
        onCoachClicked(item.id.toString(), item.name)
    }
}

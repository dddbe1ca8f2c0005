/*
 * Click handler that calls onCoachClicked with the coach response's id, converted by toString,
 * followed by its name.
 */
package level.game.feature_coaches.presentation

import level.game.level_core.data.CoachListResponseItem

internal class ExploreCoachClickAlt(
    private val onCoachClicked: (String, String) -> Unit,
    private val item: CoachListResponseItem
) : () -> Unit {
    override fun invoke() {
        onCoachClicked(item.id.toString(), item.name)
    }
}

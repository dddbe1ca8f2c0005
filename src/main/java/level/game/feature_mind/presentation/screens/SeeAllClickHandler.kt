/*
 * Holds a string-and-activity-list pair captured at construction, and on each click hands both
 * parts to the see-all callback.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.domain.ActivityResponse

private class SeeAllClickHandler(
    private val navigateToSeeAll: (String, List<ActivityResponse>) -> Unit,
    private val it: Pair<String, List<ActivityResponse>>
) : () -> Unit {
    override fun invoke() {
        navigateToSeeAll(it.first, it.second)
    }
}

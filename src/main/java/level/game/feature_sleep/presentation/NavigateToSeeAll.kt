/*
 * Forwards a category name and its activity list to the wrapped callback unchanged. Nothing is
 * filtered or copied here, so the callee receives the same list instance.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

private class NavigateToSeeAll(
    private val navigateToSeeAll: (String, List<ActivityResponse>) -> Unit,
) : (String, List<ActivityResponse>) -> Unit {
    override fun invoke(category: String, activities: List<ActivityResponse>) {
        navigateToSeeAll(category, activities)
    }
}

/*
 * Wraps a three-argument activity navigation callback as a one-argument handler, always passing
 * true and the label "Recommendation".
 */
package unnamed

import level.game.level_core.domain.ActivityResponse

private class ActivityRecommendationClick(
    private val navigateToActivity: (Boolean, ActivityResponse, String) -> Unit,
) : Function1<ActivityResponse, Unit> {
    override fun invoke(
        it: ActivityResponse,
    ) {
        navigateToActivity.invoke(true, it, "Recommendation")
    }
}

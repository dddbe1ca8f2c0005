/*
 * Adapts a one-argument activity click to the two-argument navigation callback, always passing the
 * fixed label "Tags Recommendation".
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.domain.ActivityResponse

private class TagsRecommendationDetailsHandler(
    private val navigateToDetails: (ActivityResponse, String) -> Unit
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        navigateToDetails(activity, "Tags Recommendation")
    }
}

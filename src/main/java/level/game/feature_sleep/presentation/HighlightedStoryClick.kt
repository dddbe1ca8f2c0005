/*
 * Adapts a three-argument navigation callback into a one-argument click handler that tags each
 * activity as a highlighted sleep story.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

class HighlightedStoryClick(private val navigateToDetails: (ActivityResponse, String, String) -> Unit) :
    Function1<ActivityResponse, Unit> {
    override fun invoke(activityResponse: ActivityResponse) {
        navigateToDetails(activityResponse, "Sleep Story", "Highlighted")
    }
}

/*
 * Adapts a two-argument details navigator into a one-argument activity click handler.
 */
package level.game.feature_body.presentation.screens

import level.game.level_core.domain.ActivityResponse

internal class BodyTrendingDetailsAction(private val navigateToDetails: (ActivityResponse, String) -> Unit) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        // Every click is tagged with the same constant source label.
        navigateToDetails(activity, "Body Trending")
    }
}

/*
 * Same adapter shape as the continue-played action: each clicked activity goes to
 * navigateToDetails with the "Continue Played" label.
 */
package level.game.feature_body.presentation.screens

import level.game.level_core.domain.ActivityResponse

internal class ContinuePlayedDetailsFromSeriesAction(private val navigateToDetails: (ActivityResponse, String) -> Unit) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        navigateToDetails(activity, "Continue Played")
    }
}

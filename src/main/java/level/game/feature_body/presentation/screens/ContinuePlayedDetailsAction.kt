/*
 * Turns a two-argument details navigator into a single-activity click handler, always passing the
 * "Continue Played" source label.
 */
package level.game.feature_body.presentation.screens

import level.game.level_core.domain.ActivityResponse

internal class ContinuePlayedDetailsAction(private val navigateToDetails: (ActivityResponse, String) -> Unit) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        navigateToDetails(activity, "Continue Played")
    }
}

/*
 * Adapts a two-argument navigation callback to one argument, always passing the fixed second
 * argument "Continue Played".
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.domain.ActivityResponse

internal class PreviousSessionsNavigateToDetails(
    private val navigateToDetails: (ActivityResponse, String) -> Unit
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        navigateToDetails(activity, "Continue Played")
    }
}

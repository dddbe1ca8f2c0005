/*
 * Opens an activity's details and always attaches the same two fixed section labels.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

internal class ContinuePlayedOpenAction(
    private val navigateToDetails: (ActivityResponse, String, String) -> Unit,
) : (ActivityResponse) -> Unit {
    override fun invoke(activity: ActivityResponse) {
        // The labels fill the second and third parameters of navigateToDetails, in this order.
        navigateToDetails(
            activity,
            "Sleep Music",
            "Continue Played",
        )
    }
}

/*
 * Adapts the two-argument details callback to a one-argument click handler by always passing
 * "Series" as the label.
 */
package level.game.feature_body.presentation.screens

import level.game.level_core.domain.ActivityResponse

private class SeriesActivityClick(private val navigateToDetails: (ActivityResponse, String) -> Unit) :
    Function1<ActivityResponse, Unit> {
    override fun invoke(it: ActivityResponse) {
        navigateToDetails(it, "Series")
    }
}

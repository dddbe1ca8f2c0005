/*
 * Turns a two-argument click on a continue-played item into the series-details navigation
 * callback. The activity and index string pass through unchanged, and the fixed source label
 * "Continue Played" is added as the third argument.
 */
package level.game.feature_mind.presentation.screens

import level.game.level_core.domain.ActivityResponse

fun interface ContinuePlayedClickHandler {
    operator fun invoke(
        it: ActivityResponse,
        indexOfItemUserIsCurrentlyAt: String,
    )
}

internal fun ContinuePlayedClickHandler(navigateToSeriesDetails: (ActivityResponse, String, String) -> Unit): ContinuePlayedClickHandler =
    ContinuePlayedClickHandler { activity, idx ->
        navigateToSeriesDetails(
            activity,
            idx,
            "Continue Played",
        )
    }

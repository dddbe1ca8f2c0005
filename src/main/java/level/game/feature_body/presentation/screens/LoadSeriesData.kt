/*
 * Suspend helper that forwards a series id and its deeplink flag to the view model as one
 * LoadSeriesData event.
 */
package level.game.feature_body.presentation.screens

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel

internal suspend fun loadSeriesData(viewModel: BodySectionViewModel, seriesId: String, isFromDeeplink: Boolean) {
    // The deeplink flag travels inside the event, so the view model can tell how the series was
    // reached.
    viewModel.onEvent(
        BodySectionEvents.LoadSeriesData(
            seriesId = seriesId,
            isFromDeeplink = isFromDeeplink
        )
    )
}

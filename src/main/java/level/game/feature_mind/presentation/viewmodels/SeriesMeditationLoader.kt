/*
 * Handles a series-load event by fetching series data and passing it to updateSeriesData, while
 * toggling the details loading flag. Normal navigation loads the given series directly. Deeplinks
 * with activity "0" load the series with no activity to play. Other deeplinks first resolve the
 * activity's series id.
 */
package level.game.feature_mind.presentation.viewmodels

import kotlinx.coroutines.flow.update
import level.game.feature_mind.presentation.states.MeditationScreenEvents

internal suspend fun loadSeriesMeditation(event: MeditationScreenEvents, viewModel: MeditationViewModel) {
    // Any other event type throws here, so callers must route only LoadSeriesMeditation events.
    val data = event as MeditationScreenEvents.LoadSeriesMeditation
    if (!data.isFromDeeplink) {
        viewModel._meditationDetailsUiState.update { it.copy(isLoading = true) }
        viewModel.getMeditationData.getSeriesData(
            data.activityId,
            isFromIap = data.isFromIap
        )?.let { seriesData ->
            viewModel.updateSeriesData(
                data.activityIdToPlay,
                seriesData.seriesDetails,
                seriesData.data
            )
        }
    } else {
        viewModel._meditationDetailsUiState.update { it.copy(isLoading = true) }
        // "0" means no specific activity, so an empty id is passed as the one to play.
        if (data.activityIdToPlay == "0") {
            viewModel.getMeditationData.getSeriesData(
                data.activityId,
                isFromIap = data.isFromIap
            )?.let { seriesData ->
                viewModel.updateSeriesData(
                    "", seriesData.seriesDetails ,
                    seriesData.data
                )
            }
        } else {
            // A single activity from a deeplink: resolve its series, then load that series
            viewModel.getMeditationData.getSingleMeditationDetails(
                data.activityId
            )?.let { seriesId ->
                if(seriesId.seriesId != null) {
                    // Skipped when the activity has no series id, leaving the state unchanged
                    // apart from the loading flag.
                    viewModel.getMeditationData.getSeriesData(
                        seriesId.seriesId.toString()
                    )?.let { seriesData ->
                        viewModel.updateSeriesData(
                            data.activityIdToPlay,
                            seriesData.seriesDetails,
                            seriesData.data
                        )
                    }
                }
            }
        }
    }
    // Runs after every branch, including those where a fetch returned null.
    viewModel._meditationDetailsUiState.update { it.copy(isLoading = false) }
}

/*
 * Asks the body view model to load a series only while the screen state holds no series items, so
 * existing items are not reloaded.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_body.presentation.states.WorkoutSeriesScreenState

/** Dispatch LoadSeriesData only when no series items are loaded yet. */
suspend fun loadSeriesDataIfEmpty(
    bodyViewModel: BodySectionViewModel,
    seriesId: String,
    isFromDeeplink: Boolean,
    seriesWorkoutScreenState: State<WorkoutSeriesScreenState>
) {
    // The state is read once per call. When any items are present, no event is sent, even for a
    // different seriesId.
    if (seriesWorkoutScreenState.value.seriesItems.isEmpty()) {
        bodyViewModel.onEvent(BodySectionEvents.LoadSeriesData(seriesId, isFromDeeplink))
    }
}

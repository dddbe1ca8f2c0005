/*
 * Collects download progress for one activity, writing each emitted value into the view model's
 * downloadStateMap under the activity's id and into the details UI state.
 */
package level.game.feature_mind.presentation.viewmodels

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.domain.ActivityResponse

private class MeditationDownloadProgressCollector(
    private val model: MeditationViewModel,
    private val activityResponse: ActivityResponse
) : FlowCollector<DownloadProgress> {
    override suspend fun emit(value: DownloadProgress) {
        // Each emission overwrites the map entry, so the map holds only the latest progress per
        // activity id.
        model.downloadStateMap[activityResponse.id] = value
        model._meditationDetailsUiState.update { currentState ->
            currentState.copy(singleMeditationDownloadedState = value)
        }
    }
}

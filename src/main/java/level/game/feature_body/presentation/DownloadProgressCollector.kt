/*
 * Forwards each download progress value for one activity into the view model's per-activity map
 * and into its single-workout screen state.
 */
package level.game.feature_body.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.level_core.constants.DownloadProgress
import level.game.level_core.domain.ActivityResponse

internal class DownloadProgressCollector(
    private val viewModel: BodySectionViewModel,
    private val activityResponse: ActivityResponse
) : FlowCollector<DownloadProgress> {
    override suspend fun emit(value: DownloadProgress) {
        // Each emission overwrites this entry, so the map keeps only the latest progress for each
        // activity id.
        viewModel.downloadStateMap[activityResponse.id] = value
        viewModel._singleWorkoutScreenState.update {
            it.copy(downloadState = value)
        }
    }
}

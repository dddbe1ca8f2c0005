/*
 * Adapts the view model into a FlowCollector, so that each download progress value emitted into it
 * replaces the single-sleep download state in the sleep UI state.
 */
package level.game.feature_sleep.presentation

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import level.game.level_core.constants.DownloadProgress

internal class SleepViewModelDownloadProgressCollector(
    private val viewModel: SleepViewModel
) : FlowCollector<DownloadProgress> {
    override suspend fun emit(value: DownloadProgress) {
        viewModel._sleepUiState.update { it.copy(singleSleepDownloadState = value) }
    }
}

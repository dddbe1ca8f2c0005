/*
 * Removes from the sleep UI state every entry whose key contains music or meditations, ignoring
 * case, and keeps all other entries.
 */
package level.game.feature_sleep.presentation

import kotlinx.coroutines.flow.update

internal fun SleepViewModel.filterSleepData() {
    val filteredData = _sleepUiState.value.allSleepData.filterKeys {
        !it.contains("music", ignoreCase = true) &&
                !it.contains("meditations", ignoreCase = true)
    }
    _sleepUiState.update { it.copy(allSleepData = filteredData) }
}

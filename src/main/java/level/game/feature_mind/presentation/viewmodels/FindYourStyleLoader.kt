/*
 * Marks the find-your-style section as loading, copies any fetched meditation techniques into the
 * main screen state, then clears the flag.
 */
package level.game.feature_mind.presentation.viewmodels

import kotlinx.coroutines.flow.update
import level.game.level_core.domain.PageSections

internal suspend fun loadFindYourStyle(viewModel: MeditationViewModel) {
    viewModel.sectionLoadingMap[PageSections.FindYourStyleSection] = true
    viewModel.getMeditationData.getMeditationTechniques()?.let { res ->
        res.techniques?.let {
            viewModel._meditationMainScreenStates.update { it.copy(meditationTechniques = res.techniques) }
        }
    }
    // Reached even when the result or its techniques are null, so the flag does not stay set.
    viewModel.sectionLoadingMap[PageSections.FindYourStyleSection] = false
}

/*
 * Fetches the highlighted section and stores it in the main screen state.
 */
package level.game.feature_mind.presentation.viewmodels

import kotlinx.coroutines.flow.update

internal suspend fun loadHighlightedSection(viewModel: MeditationViewModel) {
    // A null result leaves the previously stored highlighted section unchanged.
    viewModel.getMeditationData.getHighlightedSection()?.let { highlightedSection ->
        viewModel._meditationMainScreenStates.update {
            it.copy(
                highlightedSection = highlightedSection
            )
        }
    }
}

/*
 * Loads the coach list into the main screen state, flagging the browse-by-coaches section as
 * loading for the duration of the fetch.
 */
package level.game.feature_mind.presentation.viewmodels

import kotlinx.coroutines.flow.update
import level.game.level_core.domain.PageSections

internal class LoadCoachesState(
    private val viewModel: MeditationViewModel
) {
    suspend operator fun invoke() {
        viewModel.sectionLoadingMap[PageSections.BrowseByCoachesSection] = true
        val response = viewModel.getMeditationData.getCoachList()
        viewModel._meditationMainScreenStates.update {
            // A null response replaces any existing coaches with an empty list.
            it.copy(coaches = response?.exploreCoachList ?: emptyList())
        }
        viewModel.sectionLoadingMap[PageSections.BrowseByCoachesSection] = false
    }
}

/*
 * Fetches all languages on every call, with no cache check, and stores the result, even null, in
 * the main screen state.
 */
package level.game.feature_mind.presentation.viewmodels

import kotlinx.coroutines.flow.update

internal class LoadAllLanguagesState(
    private val viewModel: MeditationViewModel
) {
    suspend operator fun invoke() {
        val languages = viewModel.getMeditationData.getAllLanguages()
        viewModel._meditationMainScreenStates.update {
            it.copy(allLanguages = languages)
        }
    }
}

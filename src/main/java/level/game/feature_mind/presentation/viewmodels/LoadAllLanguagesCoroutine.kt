/*
 * Fills the categorised screen's language list at most once per non-empty result, skipping the
 * fetch when languages are already present.
 */
package level.game.feature_mind.presentation.viewmodels

import kotlinx.coroutines.flow.update

internal class LoadAllLanguagesCoroutine(
    private val viewModel: MeditationViewModel
) {
    suspend operator fun invoke() {
        val currentState = viewModel._categorisedMeditationScreenState.value
        if (currentState.allLanguages.isNotEmpty()) return

        val languages = viewModel.getMeditationData.getAllLanguages()
        // A null or empty result leaves the state untouched, so a later call fetches again.
        if (languages != null && languages.isNotEmpty()) {
            viewModel._categorisedMeditationScreenState.update {
                it.copy(
                    allLanguages = languages
                )
            }

        }
    }
}

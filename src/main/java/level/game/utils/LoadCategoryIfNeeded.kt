/*
 * Asks the meditation view model to reload a category's meditations only when the requested
 * category differs from the one already held in screen state.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_mind.presentation.states.CategorisedMeditationScreenState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel

internal fun loadCategoryIfNeeded(
        categoryId: String,
        meditationViewModel: MeditationViewModel,
        categoryDetailsState: State<CategorisedMeditationScreenState>
) {
    // For example, selected "5" with categoryId "5" sends nothing, while categoryId "7" sends a
    // reload; an empty selection always loads.
    if (categoryDetailsState.value.selectedCategoryId == "" ||
                    (categoryId != categoryDetailsState.value.selectedCategoryId)
    ) {
        meditationViewModel.onEvent(
                MeditationScreenEvents.LoadCategorisedMeditations(
                        categoryId = categoryId,
                        reload = true
                )
        )
    }
}

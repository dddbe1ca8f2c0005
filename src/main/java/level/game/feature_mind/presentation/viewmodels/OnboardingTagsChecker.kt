/*
 * Starts an onboarding-tag load in the view model's scope only when none are held yet.
 */
package level.game.feature_mind.presentation.viewmodels

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal fun checkOnboardingTags(viewModel: MeditationViewModel) {
    val data =
        viewModel._meditationMainScreenStates.value.onboardingTags
    // A non-empty list means tags were already loaded, so no refetch is launched.
    if (data.isEmpty()) {
        viewModel.viewModelScope.launch {
            loadOnboardingTagsState(viewModel)
        }
    }
}

/*
 * Loads onboarding tags, derives which were previously chosen by id, and publishes both lists,
 * then their names, to the main screen state.
 */
package level.game.feature_mind.presentation.viewmodels

import kotlinx.coroutines.flow.update

internal suspend fun loadOnboardingTagsState(viewModel: MeditationViewModel) {
    val tags = viewModel.getMeditationData.loadOnboardingTags()

    // For example, previous ids {2, 5} and tags with ids 1, 2 and 3 give just tag 2.
    val selected = tags.filter {
        viewModel.usersPreviousSelectedTags.contains(it.id)
    }

    viewModel._meditationMainScreenStates.update {
        it.copy(
            onboardingTags = tags,
            selectedTags = selected
        )
    }

    // Done as a second update, so collectors may briefly see the new tags while the loading flag
    // is still set.
    viewModel._meditationMainScreenStates.update {
        it.copy(
            isOnboardingTagsLoading = false,
            selectedOnboardingTagsName = selected.map { tag -> tag.name }
        )
    }
}

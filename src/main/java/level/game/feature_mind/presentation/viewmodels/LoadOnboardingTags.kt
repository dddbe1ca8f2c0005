/*
 * Restores the tag ids a user picked during onboarding from a stored JSON array of integers,
 * records whether any exist, then requests recommendations.
 */
package level.game.feature_mind.presentation.viewmodels

import kotlinx.coroutines.flow.update
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json

internal class LoadOnboardingTags(
    private val viewModel: MeditationViewModel
) {
    suspend operator fun invoke() {
        // Decoding runs only when something is stored; decoded ids are appended to what the list
        // already holds.
        if (viewModel.preferencesManager.onboardingTags.isNotEmpty()) {
            viewModel.usersPreviousSelectedTags.addAll(
                Json.decodeFromString(
                    ListSerializer(Int.serializer()),
                    viewModel.preferencesManager.onboardingTags
                )
            )
        }

        viewModel._meditationMainScreenStates.update { it.copy(hasPreviousSelectedTags = viewModel.usersPreviousSelectedTags.isNotEmpty()) }
        // Called last, after usersPreviousSelectedTags has been filled and the flag set.
        viewModel.getRecommendationsAndUpdateState()
    }
}

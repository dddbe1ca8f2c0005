/*
 * Requests recommended workouts using the stored onboarding tags. On success it puts the
 * individual items into the main screen state with every sortOrder reset to 0. The
 * TopRecommendations loading flag is raised before the request and lowered after it, whatever the
 * status.
 */
package level.game.feature_body.presentation

import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import level.game.level_core.domain.PageSections
import level.game.level_core.networking.Status

internal class TopRecommendationsLoader(private val viewModel: BodySectionViewModel) {
    suspend fun load() {
        // An empty stored string falls back to tags 1, 2 and 3. Otherwise the string is parsed as
        // a JSON int array, and a malformed one throws before the loading flag is set.
        val onboardingTags = if (viewModel.preferencesManager.onboardingTags.isEmpty()) {
            listOf(1, 2, 3)
        } else {
            Json.decodeFromString<List<Int>>(viewModel.preferencesManager.onboardingTags)
        }
        viewModel.sectionsLoadingState[PageSections.TopRecommendations] = true

        val jwt = viewModel.jwtBuilder.createJwt(
            mapOf(
                "activity_type" to "1",
                "onboarding_tags" to onboardingTags.ifEmpty { listOf(1, 3) }
            )
        )

        val resource = viewModel.bodyRepo.getRecommendedWorkouts(
            jwtToken = jwt
        )

        when (resource.status) {
            // A null response skips the state update, but the flag below is still cleared.
            Status.SUCCESS -> if (resource.data!!.response != null) {
                viewModel._bodyMainScreenState.update { currentState ->
                    currentState.copy(
                        recommendedWorkouts = resource.data!!.response!!.individual.map {
                            it.copy(
                                sortOrder = 0
                            )
                        }
                    )
                }
            }
            else -> {}
        }

        viewModel.sectionsLoadingState.put(PageSections.TopRecommendations, false)
    }
}

/*
 * Loads top recommendations, requested with the saved onboarding tags, into the music screen state
 * when none are stored yet.
 */
package level.game.feature_music.presentation

import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import level.game.level_core.networking.Status

internal suspend fun MusicViewModel.loadTopRecommendations() {

    // Tags are stored as a JSON array of integers, and an empty preference string gives no tags.
    val savedTags = if (dataPreferencesManager.onboardingTags.isNotEmpty())
        Json.decodeFromString<List<Int>>(dataPreferencesManager.onboardingTags)
    else
        emptyList()
    // With no saved tags, tags 1, 2 and 3 are sent instead, so a stored "[]" also falls back to
    // them.
    val jwt: String = jwtBuilder.createJwt(
        mapOf(
            "activity_type" to 3,
            "onboarding_tags" to savedTags.ifEmpty { listOf(1, 2, 3) }
        )
    )
    if (_musicScreenState.value.recommendActivities.isEmpty()) {
        val response = musicRepo.getTopRecommendations(jwtToken = jwt)
        when (response.status) {
            Status.SUCCESS -> {
                // The first recommendation becomes the current one, and an empty result keeps the
                // previous current activity.
                _musicScreenState.update { state ->
                    state.copy(
                        recommendActivities = response.data!!.response.individual,
                        currentRecommendedActivity = response.data!!.response.individual.firstOrNull()
                            ?: state.currentRecommendedActivity,
                    )
                }
            }

            else -> {}
        }
    }
}

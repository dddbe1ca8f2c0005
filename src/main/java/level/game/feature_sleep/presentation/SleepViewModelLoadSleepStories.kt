/*
 * Loads sleep stories for language "1". It flattens every category whose key contains
 * "meditations", ignoring case, into sleepMeditations and keeps the full category map as
 * allSleepData.
 */
package level.game.feature_sleep.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.networking.Status

internal suspend fun SleepViewModel.loadSleepStories() {
    val token = jwtBuilder.createJwt(mapOf("language" to "1"))
    val result = sleepRepo.getSleepStories(token)

    when(result.status) {
        Status.SUCCESS -> {
            // Joins the activities of every category whose key mentions meditations
            val sleepStories = result.data?.data?.keys
                ?.filter { it.contains("meditations", true) }
                ?.map { result.data!!.data!![it]!! }
                ?.flatten() ?: emptyList()

            // A null map skips the update, so the emptyList fallback is never written. An empty
            // map still writes an empty sleepMeditations, for example keys "Sleep Meditations" and
            // "Stories" keep only the first key's activities.
            if(result.data?.data != null) {
                _sleepUiState.update {
                    it.copy(
                        sleepMeditations = sleepStories,
                        allSleepData = result.data!!.data
                    )
                }
            }
        }
        else -> { }
    }
}

/*
 * Looks up the first highlighted activity for page "5", then fetches that activity's details and
 * stores them as highlightedSleepStory. Any failed status on either request leaves the UI state
 * unchanged.
 */
package level.game.feature_sleep.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.networking.Status

internal suspend fun SleepViewModel.loadSingleActivity() {
    val tokenActivity = jwtBuilder.createJwt(mapOf("page" to "5"))
    val response = sleepRepo.getHighlightedActivity(tokenActivity)

    when(response.status) {
        Status.SUCCESS -> {
            // A null or empty list, or a first entry whose activityId is 0, skips the detail
            // request. Only index 0 is ever used.
            if(!response.data?.data.isNullOrEmpty() && response.data!!.data[0].activityId != 0) {
                val tokenSingleActivity = jwtBuilder.createJwt(mapOf("activity_id" to response.data!!.data[0].activityId))
                val result = sleepRepo.getSingleActivityDetails(tokenSingleActivity)

                when(result.status) {
                    Status.SUCCESS -> {
                        // A successful but null detail body would throw here.
                        _sleepUiState.update { it.copy(highlightedSleepStory = result.data!!.data) }
                    }
                    else -> { }
                }
            }
        }
        else -> { }
    }
}

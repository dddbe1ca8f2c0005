/*
 * Fetches recently played sleep items with a token carrying activity_type 5. It stores them in the
 * UI state only when the returned list is non-empty.
 */
package level.game.feature_sleep.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.networking.Status

internal suspend fun SleepViewModel.loadRecentlyPlayedSleep(){
    val recentlyPlayedJwt = jwtBuilder.createJwt(mapOf("activity_type" to 5))
    val recentlyPlayedResponse = sleepRepo.getRecentlyPlayedSleep(recentlyPlayedJwt)

    when(recentlyPlayedResponse.status){
        Status.SUCCESS -> {
            // A null or empty list returns early, so the previously shown data stays.
            if(recentlyPlayedResponse.data?.data.isNullOrEmpty()) return
            val data = recentlyPlayedResponse.data
            _sleepUiState.update { it.copy(recentlyPlayedSleepData = data!!.data) }
        }
        else -> {}
    }
}

/*
 * Requests highlighted activities for page "8" and stores the first one as blog in the UI state.
 * Failures are ignored.
 */
package level.game.feature_sleep.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.networking.Status

internal suspend fun SleepViewModel.loadSleepHighlight() {
    val token = jwtBuilder.createJwt(mapOf("page" to "8"))
    val result = sleepRepo.getHighlightedActivity(token)

    when(result.status) {
        Status.SUCCESS -> {
            // A null or empty list keeps the previous blog value.
            if(!result.data?.data.isNullOrEmpty()) {
                _sleepUiState.update { it.copy(blog = result.data!!.data[0]) }
            }
        }
        else -> { }
    }
}

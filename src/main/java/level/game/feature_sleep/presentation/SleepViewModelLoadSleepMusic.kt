/*
 * Requests sleep music with activity_type 5 in the token claims and stores the whole response as
 * sleepMusic on success.
 */
package level.game.feature_sleep.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.networking.Status

internal suspend fun SleepViewModel.loadSleepMusic() {
    val token = jwtBuilder.createJwt(
        mapOf(
            "activity_type" to 5
        )
    )
    val result = sleepRepo.getSleepMusic(token)
    when(result.status) {
        Status.SUCCESS -> {
            val data = result.data
            // A successful response with no body keeps the previous sleepMusic.
            if(data != null) {
                _sleepUiState.update { it.copy(sleepMusic = data) }
            }
        }
        else -> { }
    }
}

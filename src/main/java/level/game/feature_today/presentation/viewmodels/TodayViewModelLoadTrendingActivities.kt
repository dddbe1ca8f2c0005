/*
 * Fetches trending activities with a JWT built from an empty claim map and copies them into the
 * today screen state only when the request succeeds.
 */
package level.game.feature_today.presentation.viewmodels

import kotlinx.coroutines.flow.update
import level.game.feature_today.domain.TrendingActivities
import level.game.level_core.networking.Status

/**
 * Fetches the list of currently trending activities and updates the UI state.
 */
internal suspend fun TodayViewModel.loadTrendingActivities() {
    val token = jwtBuilder.createJwt(emptyMap())
    val result = todayRepo.getTrendingActivities(token)
    when (result.status) {
        Status.SUCCESS -> _todayScreenState.update {
            it.copy(
                trendingActivities = result.data ?: TrendingActivities()
            )
        }

        else -> {}
    }

    // The loading flag is cleared after every request, even a failed one, so the spinner always
    // stops. On failure, the previous trending list stays.
    _todayScreenState.update {
        it.copy(
            loading = false
        )
    }
}

/*
 * Loads one series by signing its id into a JWT and calling the repository. On success it stores
 * both the series details and its item list in the series UI state. On any other status, state is
 * left untouched.
 */
package level.game.feature_sleep.presentation

import kotlinx.coroutines.flow.update
import level.game.level_core.networking.Status

internal suspend fun SleepViewModel.loadSeriesData(event: SleepEvents) {
    val seriesId = (event as SleepEvents.LoadSeriesData).seriesId

    val token = jwtBuilder.createJwt(mapOf("series_id" to seriesId))
    val seriesData = sleepRepo.getSeriesData(token)

    if (seriesData.status != Status.SUCCESS) return

    _sleepSeriesUiState.update {
        it.copy(
            currentSeriesItem = seriesData.data!!.seriesDetails,
            seriesData = seriesData.data!!.data
        )
    }
}

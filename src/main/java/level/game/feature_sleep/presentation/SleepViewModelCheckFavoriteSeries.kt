/*
 * Asks the favorite use case whether the event's series is favorited and stores the answer in the
 * series UI state.
 */
package level.game.feature_sleep.presentation

import kotlinx.coroutines.flow.update

internal suspend fun SleepViewModel.checkFavoriteSeries(event: SleepEvents) {
    // Any event other than LoadSeriesData makes this cast throw ClassCastException.
    val seriesId = (event as SleepEvents.LoadSeriesData).seriesId.toString()
    val check = activityFavoriteUseCase.checkIfActivityIsFavorite(
        seriesId, 5
    )
    _sleepSeriesUiState.update {
        it.copy(isSeriesFavorite = check)
    }
}

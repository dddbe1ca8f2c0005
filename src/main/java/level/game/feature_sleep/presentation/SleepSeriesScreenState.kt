/*
 * Sleep series screen state, whose defaults mean no selected item, an empty series and not
 * favorited.
 */
package level.game.feature_sleep.presentation

import level.game.level_core.domain.ActivityResponse

data class SleepSeriesScreenState(
    val currentSeriesItem: ActivityResponse? = null,
    val seriesData: List<ActivityResponse> = emptyList(),
    val isSeriesFavorite: Boolean = false,
)

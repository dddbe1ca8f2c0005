/*
 * UI state for a workout series screen: the current item, all series items, favourite, a
 * completion value and do-not-disturb flags. Defaults give an empty, unloaded series at zero
 * completion.
 */
package level.game.feature_body.presentation.states

import level.game.level_core.domain.ActivityResponse

data class WorkoutSeriesScreenState(
    val isLoading: Boolean = false,
    val currentSeriesItem: ActivityResponse? = null,
    val seriesItems: List<ActivityResponse> = emptyList(),
    val isFavorite: Boolean = false,
    val completedSeriesPercent: Float = 0F,
    val isDndModeOn: Boolean = false,
    val isAutoDndDialogVisible: Boolean = false
)

/*
 * Holds an id together with a list of activities and a list of previously played series.
 */
package level.game.feature_mind.data

import level.game.level_core.domain.ActivityResponse

data class PreviousSessionsResponse(
    val activity: List<ActivityResponse>,
    val id: Int,
    val series: List<PreviousPlayedSeries>
)

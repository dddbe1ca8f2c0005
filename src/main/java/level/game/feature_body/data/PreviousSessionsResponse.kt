/*
 * Holds the result of getContinuePlayingOption: previously played activities and series, plus an
 * id.
 */
package level.game.feature_body.data

import level.game.level_core.domain.ActivityResponse

data class PreviousSessionsResponse(
    val activity:List<ActivityResponse>,
    val id:Int,
    val series:List<PreviousPlayedSeries>
)

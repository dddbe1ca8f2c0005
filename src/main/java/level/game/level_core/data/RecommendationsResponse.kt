/*
 * Holds two non-null activity lists, recommendations and series.
 */
package level.game.level_core.data

import level.game.level_core.domain.ActivityResponse

data class RecommendationsResponse(
    val recommendations: List<ActivityResponse>,
    val series: List<ActivityResponse>
)

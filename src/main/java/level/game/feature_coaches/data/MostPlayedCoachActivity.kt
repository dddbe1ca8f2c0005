/*
 * Holds an integer id and an ActivityResponse for the top-played coach call.
 */
package level.game.feature_coaches.data

import level.game.level_core.domain.ActivityResponse

data class MostPlayedCoachActivity(
    val id : Int,
    val data : ActivityResponse
)

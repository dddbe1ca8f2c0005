/*
 * Wraps a list of activity responses together with a numeric id.
 */
package level.game.level_core.data

import level.game.level_core.domain.ActivityResponse

data class ActivitiesWithStatus(
    val id: Int,
    val data: List<ActivityResponse>
)

/*
 * Wraps one activity record together with its integer id.
 */
package level.game.level_core.data

import level.game.level_core.domain.ActivityResponse

data class SingleActivityDetails(
    val id: Int,
    val data: ActivityResponse
)

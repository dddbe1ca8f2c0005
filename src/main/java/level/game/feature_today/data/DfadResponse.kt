/*
 * Wraps the activity list from the first-activity endpoint; result stays null when absent.
 */
package level.game.feature_today.data

import level.game.level_core.domain.ActivityResponse

data class DfadResponse(
    val result: List<ActivityResponse>? = null
)

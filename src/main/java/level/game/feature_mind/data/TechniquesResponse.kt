/*
 * Pairs technique entries with individual activity responses in one response object.
 */
package level.game.feature_mind.data

import level.game.level_core.domain.ActivityResponse

data class TechniquesResponse(
    val data: List<TechniquesData>,
    val individuals: List<ActivityResponse>
)

/*
 * Pairs two ActivityResponse lists, one of series and one of activities.
 */
package level.game.feature_mind.data

import level.game.level_core.domain.ActivityResponse

data class MeditationByTagData(
    val series: List<ActivityResponse>,
    val activities: List<ActivityResponse>
)

/*
 * Recommendations payload: one series activity plus a list of individual activities.
 */
package level.game.feature_music.data

import level.game.level_core.domain.ActivityResponse

data class RecommendedForYouResponse(
    val series : ActivityResponse,
    val individual : List<ActivityResponse>
)

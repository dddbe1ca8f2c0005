/*
 * Recently played sleep response: an id plus one flat activity list.
 */
package level.game.feature_sleep.data

import level.game.level_core.domain.ActivityResponse

data class RecentlyPlayedSleep(
    val id: Int,
    val data: List<ActivityResponse>
)

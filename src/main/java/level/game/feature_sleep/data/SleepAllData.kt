/*
 * Sleep stories response: an id and activity lists grouped under string keys.
 */
package level.game.feature_sleep.data

import level.game.level_core.domain.ActivityResponse

data class SleepAllData(
    val id: Int,
    val data: Map<String, List<ActivityResponse>>
)

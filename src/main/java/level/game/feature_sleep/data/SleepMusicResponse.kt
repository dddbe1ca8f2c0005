/*
 * Sleep music response, shaped like SleepAllData, with string-keyed activity lists.
 */
package level.game.feature_sleep.data

import level.game.level_core.domain.ActivityResponse

data class SleepMusicResponse(
    val id: Int,
    val data: Map<String, List<ActivityResponse>>
)

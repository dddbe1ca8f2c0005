/*
 * Contract for loading profile history and streak stats; each suspend call takes a JWT and returns
 * a Resource.
 */
package level.game.feature_history.data

import level.game.level_core.data.HistoryResponseItem
import level.game.level_core.domain.StreakResponse
import level.game.level_core.networking.Resource

interface HistoryRepo{
    suspend fun getHistoryData(jwtToken: String): Resource<List<HistoryResponseItem>>
    suspend fun getUserStreakData(jwtToken: String):Resource<StreakResponse>
}

/*
 * Suspending calls that take a JWT string and return data wrapped in Resource, bound to
 * PerformanceRepoImpl by the DI module.
 */
package level.game.feature_performance.domain

import level.game.feature_performance.data.GaveAppreciateData
import level.game.feature_performance.data.LeagueResponse
import level.game.level_core.networking.Resource

interface PerformanceRepository {
    suspend fun appreciateUser(jwtToken: String): Resource<GaveAppreciateData>
    suspend fun getLeagueData(jwtToken: String): Resource<LeagueResponse>
}

/*
 * Implements PerformanceRepository by calling PerformanceAPIService with the caller's JWT token
 * and wrapping each response in a Resource through ResponseHandler. Both methods follow one
 * pattern: make one API call, pass the response to handleSuccess, and on any Exception call
 * handleException instead.
 */
package level.game.feature_performance.data

import level.game.feature_performance.domain.PerformanceRepository
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class PerformanceRepoImpl(
    private val performanceApiService: PerformanceAPIService,
    private val responseHandler: ResponseHandler
): PerformanceRepository {
    override suspend fun appreciateUser(jwtToken: String): Resource<GaveAppreciateData> {
        // An Exception thrown by the API call or by handleSuccess is caught, and handleException's
        // result is returned, so callers get a Resource instead of an exception.
        return try {
            val appreciateResponse = performanceApiService.appreciateUser(jwtToken)
            responseHandler.handleSuccess(jwtToken, "v1/giveApplause", "giveApplause", appreciateResponse)
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, "v1/giveApplause", "giveApplause")
        }
    }

    override suspend fun getLeagueData(jwtToken: String): Resource<LeagueResponse> {
        return try {
            val leagueDataResponse = performanceApiService.getLeagueData(jwtToken)
            responseHandler.handleSuccess(jwtToken, "taskCompleted", "affirmationCompleted", leagueDataResponse)
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, "taskCompleted", "affirmationCompleted")
        }
    }
}

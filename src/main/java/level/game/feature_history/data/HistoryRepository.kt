/*
 * Implements HistoryRepo with two API services and one ResponseHandler. Each method makes a single
 * service call with the JWT and passes the result to handleSuccess along with an endpoint path and
 * a method label. Any Exception thrown goes to handleException with the same labels, so callers
 * get a Resource rather than a thrown exception.
 */
package level.game.feature_history.data

import javax.inject.Inject
import javax.inject.Singleton

import level.game.level_core.data.HistoryResponseItem
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.StreakApiService
import level.game.level_core.domain.StreakResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

@Singleton
class HistoryRepository @Inject constructor(
    private val streakApiService: StreakApiService,
    private val newCommonApiService: NewCommonApiService,
    private val responseHandler: ResponseHandler
):HistoryRepo
{
    override suspend fun getHistoryData(jwtToken: String): Resource<List<HistoryResponseItem>> {
        return try {
            // The service call runs inside the try, before handleSuccess, so a failed request
            // lands in the catch branch.
            responseHandler.handleSuccess(jwtToken, "v1/getProfileHistory", "getHistoryData", newCommonApiService.getUsersHistory(jwtToken))
        }catch(ex:Exception){responseHandler.handleException(ex, jwtToken, "v1/getProfileHistory", "getHistoryData")

        }
    }

    override suspend fun getUserStreakData(jwtToken: String): Resource<StreakResponse> {
        return try {
            // Same pattern as getHistoryData, but the call goes to the streak service and is
            // labelled with the freeze-streak endpoint.
            responseHandler.handleSuccess(jwtToken, "v1/freezeStreakStats", "getUserStreakData", streakApiService.getUserStreakData(jwtToken))
        }catch(ex:Exception){responseHandler.handleException(ex, jwtToken, "v1/freezeStreakStats", "getUserStreakData")

        }
    }

}

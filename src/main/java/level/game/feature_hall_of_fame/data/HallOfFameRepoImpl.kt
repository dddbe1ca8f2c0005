/*
 * Turns each HallOfFameApiService call into a Resource, so callers receive success or failure as a
 * value. All four methods follow one pattern. They call the service with the JWT and hand the
 * parsed body to responseHandler.handleSuccess. Any Exception thrown in the try goes to
 * handleException instead. Both branches pass along the token and the same fixed url and
 * methodName strings, so the handler gets matching labels for either outcome.
 */
package level.game.feature_hall_of_fame.data

import level.game.feature_hall_of_fame.domain.HallOfFameRepo
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class HallOfFameRepoImpl(
    private val apiService: HallOfFameApiService,
    private val responseHandler: ResponseHandler
) : HallOfFameRepo {
    /**
     * Exceptions from the API call or from handleSuccess are caught and routed to handleException
     * rather than propagating out of this try. The inner return simply yields the handler's
     * result.
     */
    override suspend fun appreciateUser(jwtToken: String): Resource<GaveAppreciateData> {
        return try {
            val response = apiService.appreciateUser(jwtToken)
            // These url and methodName literals are repeated unchanged in the catch branch below.
            // Edit both places together, or the success and failure reports will disagree.
            return responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/profile/give/streak/applause",
                methodName = "getApplauses",
                data = response
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                url = "v1/profile/give/streak/applause",
                methodName = "getApplauses",
            )
        }
    }

    /**
     * The parsed list, even when empty, is handed to handleSuccess as it arrives.
     */
    override suspend fun getHallOfFameData(jwtToken: String): Resource<List<HallOfFameUsers>> {
        return try {
            val response = apiService.getHallOfFameData(jwtToken)
            return responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/profile/streak/hall/of/fame",
                methodName = "getHallOfFameData",
                data = response
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                url = "v1/profile/streak/hall/of/fame",
                methodName = "getHallOfFameData",
            )
        }
    }

    /**
     * Reads applause through getAppreciate. It uses the same methodName label as appreciateUser,
     * so only the url string tells the two calls apart inside the handler.
     */
    override suspend fun getUserAppreciateData(jwtToken: String): Resource<UserAppreciateData> {
        return try {
            val response = apiService.getAppreciate(jwtToken)
            return responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/profile/get/streak/applause",
                methodName = "getApplauses",
                data = response
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                url = "v1/profile/get/streak/applause",
                methodName = "getApplauses",
            )
        }
    }

    /**
     * Same pattern for profile data. The url label is passed identically in both branches.
     */
    override suspend fun getUserProfileData(jwtToken: String): Resource<UserProfileData> {
        return try {
            val response = apiService.getUserProfileData(jwtToken)
            return responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/profile/v1/profile/data",
                methodName = "getUserProfileData",
                data = response
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e = e,
                jwtToken = jwtToken,
                url = "v1/profile/v1/profile/data",
                methodName = "getUserProfileData",
            )
        }
    }
}

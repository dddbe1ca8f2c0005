/*
 * Loads profile analytics for a JWT; ResponseHandler turns the response, or the exception if the
 * call throws, into a Resource labelled with the endpoint path and a call name.
 */
package level.game.level_core.data

import level.game.level_core.domain.ProfileAnalyticsResponse
import level.game.level_core.domain.UserProfileRepo
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class UserProfileRepoImpl constructor(
    private val apiService: NewCommonApiService,
    private val responseHandler: ResponseHandler
) : UserProfileRepo {

    override suspend fun getProfileAnalytics(jwtToken: String): Resource<ProfileAnalyticsResponse> {
        return try {
            responseHandler.handleSuccess(
                jwtToken,
                "v1/profile/data",
                "getUserProfileStats",
                apiService.getProfileAnalytics(jwtToken)
            )
        } catch (e: Exception) {
            // The path and name match those given to handleSuccess, so both outcomes carry the
            // same labels.
            responseHandler.handleException(
                e, jwtToken,
                "v1/profile/data",
                "getUserProfileStats"
            )
        }
    }
}

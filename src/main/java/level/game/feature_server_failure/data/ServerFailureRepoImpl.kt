/*
 * Wraps the API call so callers get a Resource instead of an exception, and both outcomes pass the
 * token, path and method name to ResponseHandler.
 */
package level.game.feature_server_failure.data

import level.game.feature_server_failure.domain.ServerFailureRepo
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class ServerFailureRepoImpl(
    private val apiService: ServerFailureApiService,
    private val responseHandler: ResponseHandler
): ServerFailureRepo {

    override suspend fun storeEmail(jwtToken: String, emailId: String): Resource<CommonResponse> {

        return try {
            // The API call runs while the arguments are built, so a network or parsing failure
            // throws before handleSuccess runs and ends up in the catch below.
            responseHandler.handleSuccess(
                jwtToken,
                "store/email",
                "storeEmail",
                apiService.storeEmail(jwtToken, emailId)
            )
        } catch (exception: Exception) {

            responseHandler.handleException(
                exception,
                jwtToken,
                "store/email",
                "storeEmail"
            )
        }
    }
}

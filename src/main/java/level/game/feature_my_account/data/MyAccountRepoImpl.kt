/*
 * Implements the account repository over two Retrofit services and returns every outcome as a
 * Resource. Each method uses the same steps. It sets a path label and its own function name, then
 * calls the service with the token. It passes the token, label, name and response to
 * handleSuccess. If the call throws, it passes the exception to handleException instead, so
 * callers get a Resource rather than an exception.
 */
package level.game.feature_my_account.data

import level.game.feature_my_account.domain.MyAccountRepo
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.ResponseWithIdOnly
import level.game.level_core.domain.CommonResponse
import level.game.level_core.domain.CommonResponseOTP
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class MyAccountRepoImpl(
    private val apiService: MyAccountApiService,
    private val responseHandler: ResponseHandler,
    private val newCommonApiService: NewCommonApiService
)
    : MyAccountRepo {
    /**
     * Deletion goes through the shared common service, not MyAccountApiService.
     */
    override suspend fun deleteAccount(jwtToken: String): Resource<ResponseWithIdOnly> {
        // These two values only label the call for the handler; the request path comes from the
        // service's annotation.
        val url = "v1/delete/user"
        val functionName = "deleteAccount"
        return try {
            val response = newCommonApiService.deleteUser("$jwtToken")
            responseHandler.handleSuccess(
                jwtToken, url, functionName, response
            )
        } catch (e: Exception) {
            // Any Exception from the network call ends here, so failures reach callers as a
            // handled Resource.
            responseHandler.handleException(
                e, jwtToken, url, functionName
            )
        }
    }

    override suspend fun pauseAccount(jwtToken: String): Resource<CommonResponse> {
        val url = "disable/user"
        val functionName = "pauseAccount"
        return try {
            val response = apiService.pauseAccount(
                "$jwtToken"
            )
            responseHandler.handleSuccess(
                jwtToken, url, functionName, response
            )
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, url, functionName)
        }
    }
    /**
     * The same pattern as pauseAccount, but it yields a CommonResponseOTP for email verification.
     */
    override suspend fun verifyEmail(jwtToken: String): Resource<CommonResponseOTP> {
        val url = "v2/update/veridy/email"
        val functionName = "verifyEmail"
        return try {
            val response = apiService.verifyEmail(
                jwtToken
            )
            responseHandler.handleSuccess(
                jwtToken, url, functionName, response
            )
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, url, functionName)
        }
    }
    /**
     * Mirrors verifyEmail, using the phone verification endpoint.
     */
    override suspend fun verifyPhone(jwtToken: String): Resource<CommonResponseOTP> {
        val url = "v2/update/veridy/phone"
        val functionName = "verifyPhone"
        return try {
            val response = apiService.verifyPhone(
                jwtToken
            )
            responseHandler.handleSuccess(
                jwtToken, url, functionName, response
            )
        } catch (e: Exception) {
            responseHandler.handleException(e, jwtToken, url, functionName)
        }
    }
}

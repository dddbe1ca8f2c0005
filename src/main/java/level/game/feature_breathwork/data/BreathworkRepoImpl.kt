/*
 * Implements the breathwork repository over two Retrofit services and wraps each outcome through
 * the response handler. Each method passes the same token to the API and to the handler, along
 * with a fixed URL and method name.
 */
package level.game.feature_breathwork.data

import javax.inject.Inject
import level.game.feature_breathwork.domain.BreathworkRepo
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.SingleActivityDetails
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class BreathworkRepoImpl @Inject constructor(
    private val responseHandler: ResponseHandler,
    private val breathworkApiService: BreathworkApiService,
    private val newCommonApiService: NewCommonApiService
) : BreathworkRepo {
    /**
     * Uses the common service rather than the breathwork one, so the URL and method name given to
     * the handler describe the today-activity call.
     */
    override suspend fun getBreathworkDetails(jwtToken: String): Resource<SingleActivityDetails> =
        try {
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/today/activity",
                methodName = "getActivityDetails",
                data = newCommonApiService.getSingleActivityDetails(jwtToken = jwtToken)
            )
        } catch (e: java.lang.Exception) {
            // Any Exception from the call, which in coroutines also includes
            // CancellationException, goes to the handler instead of propagating.
            responseHandler.handleException(
                e,
                jwtToken = jwtToken,
                url = "v1/today/activity",
                methodName = "getActivityDetails",
            )
        }

    override suspend fun getBreathworkList(jwtToken: String): Resource<List<ActivityResponse>> =
        try {
            // The API call is evaluated before handleSuccess runs, so a failed request never
            // reaches it and lands in the catch below.
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/get/breathwork",
                methodName = "getBreathworkList",
                data = breathworkApiService.getBreathWorkList(reqObj = jwtToken)
            )
        } catch (e: java.lang.Exception) {
            responseHandler.handleException(
                e,
                jwtToken = jwtToken,
                url = "v1/get/breathwork",
                methodName = "getBreathworkList",
            )
        }


}

/*
 * Wraps subscription-related network calls so each returns a Resource instead of throwing. Every
 * method follows one pattern: fix a url and action label, await the API call inside try, hand the
 * result to ResponseHandler.handleSuccess, and route any Exception to handleException with the
 * same token, url and action. Calls go to three services: the coupon call through
 * CommonApiService, profile and subscription data through NewCommonApiService, and the
 * cancellation post through MySubscriptionApiService.
 */
package level.game.feature_my_subscription.data

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton
import level.game.feature_my_subscription.domain.SubscriptionCancelResponse
import level.game.level_core.data.CommonApiService
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.SubscriptionDetails
import level.game.level_core.domain.CommonResponse
import level.game.level_core.domain.ProfileAnalyticsResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

/**
 * Singleton scope means one instance, and so one set of injected services, is shared by all
 * injection sites.
 */
@Singleton
class MySubscriptionRepo @Inject constructor(
    private val mySubscriptionApiService: MySubscriptionApiService,
    private val responseHandler: ResponseHandler,
    private val commonApiService: CommonApiService, newCommonApiService: NewCommonApiService
) {

    suspend fun getSevenDaysPremium(
        jwtToken: String
    ): Resource<CommonResponse> {
        // The url and action strings only label the call for ResponseHandler; the service method
        // takes just the token, so these strings do not build the request.
        val url = "v1/coupons/v1/free/premium"
        val action = "sevenDaysPrem"
        return try {
            responseHandler.handleSuccess(jwtToken,url, action,commonApiService.getSevenDaysPremium(jwtToken))
        } catch (ex: Exception) {
            responseHandler.handleException(ex,jwtToken, url, action)
        }
    }

    /**
     * Kept from the constructor parameter that has no val; it is set during construction, so it is
     * ready before getProfileAnalytics or getSubscriptionDetails can run.
     */
    private val newCommonApiService: NewCommonApiService = newCommonApiService

    suspend fun getProfileAnalytics(
        jwtToken: String
    ): Resource<ProfileAnalyticsResponse> {
        val url = "v1/profile/data"
        val action = "getProfileAnalytics"
        return try {
            responseHandler.handleSuccess(jwtToken,url, action, newCommonApiService.getProfileAnalytics(jwtToken))
        } catch (ex: Exception) {
            responseHandler.handleException(ex,jwtToken, url, action)
        }
    }

    suspend fun getSubscriptionDetails(jwtToken: String): Resource<SubscriptionDetails> {
        val url = "v1/getSubscriptionDetails"
        val action = "getSubsDetails"
        return try {
            responseHandler.handleSuccess(jwtToken, url, action, newCommonApiService.getUsersSubscriptionData(jwtToken))
        } catch (ex: Exception) {
            responseHandler.handleException(ex, jwtToken, url, action)
        }
    }

    suspend fun saveCancelSubscriptionReason(jwtToken: String):Resource<SubscriptionCancelResponse> {
        // Matches the @POST path declared on MySubscriptionApiService.saveUserCancelledReason.
        val url = "payments/cancellation/reasons"
        val action = "cancelSubReason"
        return try {
            Log.d("MySubscriptionRepo", "saveCancelSubscriptionReason")
            responseHandler.handleSuccess(
                jwtToken,
                url,
                action,
                mySubscriptionApiService.saveUserCancelledReason(jwtToken)
            )
        } catch (ex: Exception) {
            responseHandler.handleException(ex, jwtToken, url, action)
        }
    }

}

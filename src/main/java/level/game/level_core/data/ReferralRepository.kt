/*
 * Wraps referral and deep-link network calls in suspend functions that each return a Resource
 * instead of throwing. Every method makes one call on referralApiService or newCommonApiService
 * with the caller's JWT. It passes the response to responseHandler.handleSuccess together with an
 * endpoint path and a method-name label. Any Exception goes to responseHandler.handleException
 * with the same path and label. No state is kept between calls, so the methods need no call order.
 */
package level.game.level_core.data

import android.util.Log
import javax.inject.Inject
import javax.inject.Singleton
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

/**
 * Only the three injected services are held, so sharing a single instance across callers keeps no
 * per-call data.
 */
@Singleton
class ReferralRepository @Inject constructor(
    private val responseHandler: ResponseHandler,
    private val newCommonApiService: NewCommonApiService,
    private val referralApiService: ReferralApiService
) {

    /**
     * The url string is handed only to the response handler alongside the JWT and label; the
     * request itself is built by referralApiService, so changing this string does not change which
     * endpoint is hit.
     */
    suspend fun addAccountDetails(jwtToken: String): Resource<CommonResponse> {
        return try {
            val response = referralApiService.addAccountDetails(jwtToken = jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/referral/saveAccountStats",
                methodName = "addAccountDetails",
                data = response,
            )
        } catch (cause: Exception) {
            responseHandler.handleException(
                cause,
                jwtToken,
                url = "v1/referral/saveAccountStats",
                methodName = "addAccountDetails",
            )
        }
    }

    /**
     * Follows the same success and exception path as addAccountDetails, labelled with the
     * addReferredBy path and name.
     */
    suspend fun addReferredBy(jwtToken: String): Resource<CommonResponse> {
        return try {
            val response = referralApiService.addReferredBy(jwtToken = jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/referral/addReferredBy",
                methodName = "addReferredBy",
                data = response,
            )
        } catch (cause: Exception) {
            responseHandler.handleException(
                cause,
                jwtToken,
                url = "v1/referral/addReferredBy",
                methodName = "addReferredBy",
            )
        }
    }

    /**
     * Same pattern, but the Resource carries a ClaimRewardResponse rather than a CommonResponse.
     */
    suspend fun claimReward(jwtToken: String): Resource<ClaimRewardResponse> {
        return try {
            val response = referralApiService.claimReward(jwtToken = jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/referral/claimReferralReward",
                methodName = "claimReward",
                data = response,
            )
        } catch (cause: Exception) {
            responseHandler.handleException(
                cause,
                jwtToken,
                url = "v1/referral/claimReferralReward",
                methodName = "claimReward",
            )
        }
    }

    /**
     * The response is typed as AccountStats, and the path label it is tagged with is
     * "v1/referral/processedStats".
     */
    suspend fun getAccountDetails(jwtToken: String): Resource<AccountStats> {
        return try {
            val stats = referralApiService.getAccountDetails(jwtToken = jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/referral/processedStats",
                methodName = "getAccountDetails",
                data = stats,
            )
        } catch (cause: Exception) {
            responseHandler.handleException(
                cause,
                jwtToken,
                url = "v1/referral/processedStats",
                methodName = "getAccountDetails",
            )
        }
    }

    /**
     * Returns the payment-history response unchanged inside the Resource, tagged with the
     * paymentHistory path.
     */
    suspend fun getPaymentHistory(jwtToken: String): Resource<ReferralPaymentResponse> {
        return try {
            val response = referralApiService.getPaymentHistory(jwtToken = jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/referral/paymentHistory",
                methodName = "getPaymentHistory",
                data = response,
            )
        } catch (cause: Exception) {
            responseHandler.handleException(
                cause,
                jwtToken,
                url = "v1/referral/paymentHistory",
                methodName = "getPaymentHistory",
            )
        }
    }

    /**
     * The function is named getReferralFaq, and it calls referralApiService.getFaqs.
     */
    suspend fun getReferralFaq(jwtToken: String): Resource<ReferralFaqResponse> {
        return try {
            val response = referralApiService.getFaqs(jwtToken = jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/referral/faq",
                methodName = "getReferralFaq",
                data = response,
            )
        } catch (cause: Exception) {
            responseHandler.handleException(
                cause,
                jwtToken,
                url = "v1/referral/faq",
                methodName = "getReferralFaq",
            )
        }
    }

    /**
     * The repository name is getReferralStats, but the service method it calls is getReferrals.
     */
    suspend fun getReferralStats(jwtToken: String): Resource<ReferralStatsResponse> {
        return try {
            val response = referralApiService.getReferrals(jwtToken = jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/referral/stats",
                methodName = "getReferralStats",
                data = response,
            )
        } catch (cause: Exception) {
            // Only this method also writes the failure to Logcat before delegating. A cause with
            // no message prints as "getReferralStats: null".
            Log.i("ReferralRepository", "getReferralStats: ${cause.message}")
            responseHandler.handleException(
                cause,
                jwtToken,
                url = "v1/referral/stats",
                methodName = "getReferralStats",
            )
        }
    }

    /**
     * Unlike the other methods, this one calls newCommonApiService. It also passes the label
     * "storeDeeplinkData" instead of its own name, so anything the handler records for it appears
     * under that label.
     */
    suspend fun saveDeepLinkAnalysis(jwtToken: String): Resource<CommonResponse> {
        return try {
            val response = newCommonApiService.deepLinkAnalysis(jwtToken = jwtToken)
            responseHandler.handleSuccess(
                jwtToken = jwtToken,
                url = "v1/deeplink/store",
                methodName = "storeDeeplinkData",
                data = response,
            )
        } catch (cause: Exception) {
            responseHandler.handleException(
                cause,
                jwtToken,
                url = "v1/deeplink/store",
                methodName = "storeDeeplinkData",
            )
        }
    }

}

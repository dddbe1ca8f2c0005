/*
 * Declares Retrofit suspend calls for referral stats, payment history, FAQs, account details and
 * reward claiming, each a GET under v1/referral. Every call takes only a JWT, sent as the
 * lowercase authorization header, and returns the deserialized response body.
 */
package level.game.level_core.data

import level.game.level_core.domain.CommonResponse

import retrofit2.http.GET
import retrofit2.http.Header

interface ReferralApiService {

    @GET("v1/referral/stats")
    suspend fun getReferrals(@Header("authorization") jwtToken: String): ReferralStatsResponse

    @GET("v1/referral/paymentHistory")
    suspend fun getPaymentHistory(@Header("authorization") jwtToken: String): ReferralPaymentResponse

    @GET("v1/referral/faq")
    suspend fun getFaqs(@Header("authorization") jwtToken: String): ReferralFaqResponse

    /**
     * Although it records data, this is a GET with no body, so the server receives only the token
     * header.
     */
    @GET("v1/referral/addReferredBy")
    suspend fun addReferredBy(@Header("authorization") jwtToken: String): CommonResponse

    /**
     * Takes no account fields and sends only the token.
     */
    @GET("v1/referral/saveAccountStats")
    suspend fun addAccountDetails(@Header("authorization") jwtToken: String): CommonResponse

    @GET("v1/referral/processedStats")
    suspend fun getAccountDetails(@Header("authorization") jwtToken: String): AccountStats

    @GET("v1/referral/claimReferralReward")
    suspend fun claimReward(@Header("authorization") jwtToken: String): ClaimRewardResponse

}

/*
 * Groups three suspending Retrofit payment calls: fetching the plan list, reporting a Google Play
 * purchase for verification, and loading FAQs. Each call carries the JWT in the authorization
 * header.
 */
package level.game.feature_payments.data

import level.game.feature_payments.domain.PaymentResponseDto

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface PaymentApiService {

    @GET("payments/plans/recursiveonetime")
    suspend fun getPaymentList(
        @Header("authorization") jwtToken: String
    ): PaymentResponseDto

    /**
     * This is the only call here that sends a request body, the PaymentSaveRequest, and it answers
     * with a PaymentSuccessResponse.
     */
    @POST("payments/google/verify")
    suspend fun savePaymentSuccessGooglePlay(
        @Header("authorization") jwtToken: String,
        @Body purchase: PaymentSaveRequest
    ): PaymentSuccessResponse

    @GET("payments/faq")
    suspend fun getFaqs(
        @Header("authorization") jwtToken: String
    ): PaymentFAQsResponse
}

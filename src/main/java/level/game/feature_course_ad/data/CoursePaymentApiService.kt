/*
 * Retrofit client that posts a Google Play purchase to the verify endpoint.
 */
package level.game.feature_course_ad.data

import level.game.level_core.data.PaymentSaveRequest
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface CoursePaymentApiService {
    /**
     * Suspends until the server replies; the JWT goes in the authorization header.
     */
    @POST("payments/google/verify")
    suspend fun savePaymentSuccessGooglePlay(
        @Header("authorization") jwtToken:String,
        @Body purchase: PaymentSaveRequest):PaymentSuccessResponse
}

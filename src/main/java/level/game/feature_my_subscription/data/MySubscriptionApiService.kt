/*
 * Declares the Retrofit endpoint that posts a subscription-cancellation request, sending only the
 * caller's token as the Authorization header.
 */
package level.game.feature_my_subscription.data

import level.game.feature_my_subscription.domain.SubscriptionCancelResponse
import retrofit2.http.Header
import retrofit2.http.POST

interface MySubscriptionApiService {
    @POST("payments/cancellation/reasons")
    suspend fun saveUserCancelledReason(
        @Header("Authorization") jwtToken: String
    ): SubscriptionCancelResponse
}

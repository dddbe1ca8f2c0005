/*
 * Declares two suspending Retrofit GET calls, each carrying a JWT in the authorization header. One
 * returns PaymentVoiceOfLevelItems from the testimonials path, and the other returns the today
 * structure as a list of DynamicRenderedData.
 */
package level.game.feature_payments.data

import level.game.feature_payments.domain.PaymentVoiceOfLevelItems
import level.game.level_dynamic_rendering.data.DynamicRenderedData

import retrofit2.http.GET
import retrofit2.http.Header

interface NewCommonPaymentApiService {

    @GET("v1/getTestimonials")
    suspend fun getVoiceOfLevelList(
        @Header("authorization") jwtToken: String
    ): List<PaymentVoiceOfLevelItems>

    @GET("v1/today/get/structure")
    suspend fun getDynamicTodayStructure(
        @Header("authorization") jwtToken: String,
    ) : List<DynamicRenderedData>
}

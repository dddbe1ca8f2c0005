/*
 * Declares a suspending Retrofit GET call that fetches the payment page variant as a list of
 * DynamicRenderedData, authorized by a JWT header.
 */
package level.game.feature_payments.data

import level.game.level_dynamic_rendering.data.DynamicRenderedData

import retrofit2.http.GET
import retrofit2.http.Header

interface CommonPaymentApiService {

    @GET("v1/get/payment/variant")
    suspend fun getPaymentPageVariant(
        @Header("authorization") jwtToken: String
    ): List<DynamicRenderedData>
}

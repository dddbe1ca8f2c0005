/*
 * Declares a suspending Retrofit GET call that sends the caller's JWT in the authorization header
 * and decodes the reply as a CouponValidationResponse.
 */
package level.game.feature_payments.data

import level.game.feature_payments.domain.CouponValidationResponse

import retrofit2.http.GET
import retrofit2.http.Header

interface ApplyCouponService {

    @GET("v1/coupons/v1/redeem/coupon")
    suspend fun applyCoupon(
        @Header("authorization") jwtToken : String
    ):CouponValidationResponse
}

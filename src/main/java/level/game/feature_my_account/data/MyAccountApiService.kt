/*
 * Retrofit suspend endpoints for pausing an account and requesting email or phone verification
 * codes. Each is a GET request that sends the caller's JWT in the authorization header.
 */
package level.game.feature_my_account.data

import level.game.level_core.domain.CommonResponse
import level.game.level_core.domain.CommonResponseOTP

import retrofit2.http.GET
import retrofit2.http.Header

interface MyAccountApiService {
    @GET("disable/user")
    suspend fun pauseAccount(@Header("authorization") jwtToken: String): CommonResponse
    @GET("v2/update/verify/email")
    suspend fun verifyEmail(@Header("Authorization") jwtToken: String):CommonResponseOTP
    @GET("v2/update/verify/phone")
    suspend fun verifyPhone(@Header("Authorization") jwtToken: String):CommonResponseOTP
}

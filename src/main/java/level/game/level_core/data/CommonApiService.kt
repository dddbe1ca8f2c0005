/*
 * Retrofit GET calls, each passing the JWT in an authorization header, which HTTP matches
 * case-insensitively, and each returning CommonResponse.
 */
package level.game.level_core.data

import level.game.level_core.domain.CommonResponse
import retrofit2.http.GET
import retrofit2.http.Header

interface CommonApiService {
    @GET("save/utm/data")
    suspend fun saveUtmData(
        @Header("authorization") jwtToken: String
    ): CommonResponse

    @GET("v1/coupons/v1/free/premium")
    suspend fun getSevenDaysPremium(
        @Header("Authorization") jwtToken: String
    ): CommonResponse
}

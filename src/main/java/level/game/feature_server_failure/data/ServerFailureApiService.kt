/*
 * Declares one Retrofit GET that sends an email address as a query parameter, authorized by a
 * header token.
 */
package level.game.feature_server_failure.data

import level.game.level_core.domain.CommonResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

interface ServerFailureApiService {

    @GET("store/email")
    suspend fun storeEmail(
        @Header("authorization") reqObj: String,
        @Query("email") email: String
    ): CommonResponse
}

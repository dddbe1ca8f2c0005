/*
 * Retrofit interface with one suspending POST that sends an account-deletion reason as the request
 * body, with the token in the authorization header.
 */
package level.game.feature_profile.data

import level.game.feature_profile.presentation.ReasonRequest
import level.game.level_core.domain.CommonResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface CsmAPiService {
    @POST("api/deleteAccount/reason")
    suspend fun saveDeleteReason(
        @Header("authorization") jwtToken: String,
        @Body reasonRequest: ReasonRequest
    ):CommonResponse
}

package level.game.level_core.data

import level.game.level_core.domain.CommonResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Content panel service; the app uses it only to e-mail reports of failed API calls.
 */
interface LambdaAPiService {

    @POST("v1/sendEmail")
    suspend fun sendEmailForApiFailed(
        @Header("Authorization") jwtToken: String,
        @Body request: SendEmailAPIRequest
    ): CommonResponse
}

/*
 * Declares the Retrofit endpoints used by the personal coach repository: one posts a chat request
 * as a JSON body with an Authorization header, and one posts an NPS rating with the user id and
 * score sent as headers.
 */
package level.game.feature_personal_coach.data

import com.google.gson.JsonObject
import level.game.level_core.data.PersonalCoachNps
import level.game.level_core.data.PersonalCoachRequest
import level.game.level_core.domain.CommonResponse
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface PersonalCoachApiService {
    /**
     * Returns the raw Gson JsonObject, so callers read the reply's fields themselves.
     */
    @POST("api/coach/chat")
    suspend fun sendPersonalCoachMessage(@Body message: PersonalCoachRequest,
                                         @Header("Authorization") jwtToken: String): JsonObject

    @POST("api/persona/add/nps")
    suspend fun sendChatBotNPS(
        @Header("user_id") userId: String,
        @Header("nps_score") npsSCore: Int,
        @Body requestItem: PersonalCoachNps
    ): CommonResponse

}

/*
 * Retrofit endpoint for the breathwork activity list, with the token sent as the authorization
 * header.
 */
package level.game.feature_breathwork.data

import level.game.level_core.domain.ActivityResponse
import retrofit2.http.GET
import retrofit2.http.Header

interface BreathworkApiService {
    @GET("v1/get/breathwork")
    suspend fun getBreathWorkList(@Header("authorization") reqObj: String): List<ActivityResponse>


}

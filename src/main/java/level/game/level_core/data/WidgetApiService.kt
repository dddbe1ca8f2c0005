/*
 * Retrofit interface that fetches streak stats for the widget and sends the JWT in the
 * authorization header.
 */
package level.game.level_core.data

import level.game.level_core.domain.StreakResponse
import retrofit2.http.GET
import retrofit2.http.Header

interface WidgetApiService {

    @GET("v1/freezeStreakStats")
    suspend fun getWidgetData(@Header("authorization") jwtToken: String) : StreakResponse
}

/*
 * Declares Retrofit POST calls that report activity and notification events to the notification
 * engine's action endpoints. All six calls send only the token in an Authorization header with no
 * body, and each parses the reply as CommonResponse. Because they are suspend functions, a failed
 * request throws to the caller.
 */
package level.game.level_core.data

import level.game.level_core.domain.CommonResponse

import retrofit2.http.Header
import retrofit2.http.POST

interface NotificationEngineApiService {


    @POST("api/actions/activityStarted")
    suspend fun onActivityStarted(
        @Header("Authorization") jwtToken: String
    ): CommonResponse

    @POST("api/actions/activityCompleted")
    suspend fun onActivityCompleted(
        @Header("Authorization") jwtToken: String
    ): CommonResponse

    @POST("api/actions/activitySkipped")
    suspend fun onActivitySkipped(
        @Header("Authorization") jwtToken: String
    ): CommonResponse

    @POST("api/actions/clicked")
    suspend fun onNotificationClick(
        @Header("Authorization") jwtToken: String
    ): CommonResponse

    @POST("api/actions/delivered")
    suspend fun onNotificationDelivered(
        @Header("Authorization") jwtToken: String
    ): CommonResponse

    /**
     * Unlike the others, this path is not under api/actions.
     */
    @POST("api/coach_notification")
    suspend fun triggerCoachNotification(
        @Header("Authorization") jwtToken: String
    ): CommonResponse


}

/*
 * Retrofit call that asks the server to create a group meditation room, with the caller passing
 * the JWT as the authorization header.
 */
package level.game.feature_group_meditation.data

import retrofit2.http.GET
import retrofit2.http.Header

interface GroupMeditationApiService {

    @GET("v1/create/room")
    suspend fun createRoomForGroupMeditation(
        @Header("authorization") jwtToken: String,
    ): GroupRoomIdResponse
}

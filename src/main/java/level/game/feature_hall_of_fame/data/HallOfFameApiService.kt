/*
 * Declares Retrofit suspend GET endpoints for hall of fame users, applause and profile data. Each
 * one sends the caller's JWT in the authorization header, and the response body is parsed into the
 * declared return type.
 */
package level.game.feature_hall_of_fame.data

import retrofit2.http.GET
import retrofit2.http.Header

interface HallOfFameApiService {
    @GET("v1/hallOfFame")
    suspend fun getHallOfFameData(
        @Header("authorization") jwtToken: String,
    ): List<HallOfFameUsers>


    @GET("v1/giveApplause")
    suspend fun appreciateUser(
        @Header("authorization") jwtToken: String,
    ): GaveAppreciateData

    @GET("v1/getApplause")
    suspend fun getAppreciate(
        @Header("authorization") jwtToken: String,
    ): UserAppreciateData


    @GET("v1/profile/data")
    suspend fun getUserProfileData(
        @Header("authorization") jwtToken: String,
    ): UserProfileData

}

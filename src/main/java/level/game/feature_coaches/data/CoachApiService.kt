/*
 * Retrofit interface with two suspend GET calls for coach content, each authenticated by the
 * authorization header.
 */
package level.game.feature_coaches.data

import retrofit2.http.GET
import retrofit2.http.Header

interface CoachApiService {

    /**
     * A null token makes Retrofit leave the header out.
     */
    @GET("v1/meditation/allContentFromASpecificCoach")
    suspend fun getCoachDetails(
        @Header("authorization") authToken: String?
    ): CoachActivityResponse

    @GET("v1/coach/most/played")
    suspend fun getTopPlayedActivityOfACoach(
        @Header("authorization") authToken: String?
    ): MostPlayedCoachActivity
}

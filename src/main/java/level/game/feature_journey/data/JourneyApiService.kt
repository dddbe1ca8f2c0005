/*
 * Retrofit interface for the journey endpoints; each suspend call sends its token string unchanged
 * as the authorization header.
 */
package level.game.feature_journey.data

import level.game.level_core.domain.CommonResponse

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface JourneyApiService {

    @GET("v1/journey")
    suspend fun getJourney(@Header("authorization") jwtToken:String): JourneyResponse

    @GET("v1/journey/getRating")
    suspend fun getJourneyRating(@Header("authorization")  jwtToken:String): JourneyRatingResponse

    /**
     * Sends only that header: no request body or rating values are passed.
     */
    @POST("v1/journey/addRating")
    suspend fun saveJourneyRating(@Header("authorization")  jwtToken:String): CommonResponse
}

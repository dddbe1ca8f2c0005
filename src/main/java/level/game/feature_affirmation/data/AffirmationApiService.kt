/*
 * Retrofit interface fetching affirmations, passing the token as the authorization header.
 */
package level.game.feature_affirmation.data

import retrofit2.http.GET
import retrofit2.http.Header

interface AffirmationApiService {
    @GET("v1/affirmations")
    suspend fun getAffirmations(
        @Header("authorization") jwtToken: String
    ): List<Affirmation>
}

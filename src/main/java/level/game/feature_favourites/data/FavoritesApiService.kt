/*
 * Declares the Retrofit GET call that fetches all favourites, sending the JWT in an authorization
 * header.
 */
package level.game.feature_favourites.data

import retrofit2.http.GET
import retrofit2.http.Header

interface FavoritesApiService {

    @GET("v1/favourites/get")
    suspend fun getAllFavorites(
        @Header("authorization")
        jwtToken: String
    ): FavoritesResponse
}

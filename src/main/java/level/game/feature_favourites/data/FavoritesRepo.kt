/*
 * Fetches all favourites for a JWT, with the result wrapped in a Resource.
 */
package level.game.feature_favourites.data

import level.game.level_core.networking.Resource

interface FavoritesRepo {
    suspend fun getAllFavorites(
        jwtToken: String
    ): Resource<FavoritesResponse>

}

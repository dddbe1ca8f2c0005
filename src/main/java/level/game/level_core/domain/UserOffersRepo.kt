/*
 * Declares a suspending, JWT-authorised fetch of user offers wrapped in a Resource.
 */
package level.game.level_core.domain

import level.game.level_core.data.OfferResponse
import level.game.level_core.networking.Resource

interface UserOffersRepo {
    suspend fun getOffers(jwtToken: String): Resource<OfferResponse>
}

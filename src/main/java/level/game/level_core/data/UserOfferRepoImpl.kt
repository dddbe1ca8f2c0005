/*
 * Fetches shop offers with a JWT and gives the result, or any thrown exception, to
 * ResponseHandler, which wraps either in a Resource labelled with the endpoint path and a call
 * name.
 */
package level.game.level_core.data

import level.game.level_core.domain.UserOffersRepo
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class UserOfferRepoImpl(private val apiService: XPShopApiService,
                        private val responseHandler: ResponseHandler) : UserOffersRepo{

    override suspend fun getOffers(jwtToken: String): Resource<OfferResponse> {
        return try {
           // The API call runs before handleSuccess, so its failures reach the catch.
           responseHandler.handleSuccess(
                jwtToken,
                "v1/xpShop/brands",
                "getXpShopOffers",
                apiService.getOffers(jwtToken)
            )
        }catch (e: Exception){
           responseHandler.handleException(
                e, jwtToken,"v1/xpShop/brands",
                    "getXpShopOffers"
            )
        }
    }

}

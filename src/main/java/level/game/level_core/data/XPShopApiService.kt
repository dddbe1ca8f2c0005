/*
 * Declares the Retrofit call that fetches XP shop brand offers.
 */
package level.game.level_core.data

import androidx.annotation.Keep
import retrofit2.http.GET
import retrofit2.http.Header

@Keep
interface XPShopApiService {

    /**
     * Sends the token unchanged as the authorization header.
     */
    @GET("v1/xpShop/brands")
    suspend fun getOffers(@Header("authorization") jwtToken: String): OfferResponse

}

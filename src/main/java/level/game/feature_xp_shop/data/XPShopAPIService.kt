/*
 * Declares Retrofit suspend endpoints for the XP shop: listing brand offers, reading redeem
 * history, checking a coupon and redeeming it. Each call sends the JWT as the authorization header
 * and returns the parsed response body. The two POST calls send no request body.
 */
package level.game.feature_xp_shop.data

import level.game.feature_xp_shop.domain.CouponDetailsResponse
import level.game.feature_xp_shop.domain.CouponHistoryResponse
import level.game.feature_xp_shop.domain.RedeemCouponResponse
import level.game.level_core.data.OfferResponse
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface XPShopAPIService {
  @GET("v1/xpShop/brands")
  suspend fun getOffers(
    @Header("authorization") jwtToken : String
  )
      : OfferResponse

  @GET("v1/xpShop/redeemHistory")
  suspend fun getCouponHistory(
    @Header("authorization") jwtToken: String,
  ) : CouponHistoryResponse

  @POST("v1/xpShop/check")
  suspend fun getCouponDetails(
    @Header("authorization") jwtToken: String,
  ) : CouponDetailsResponse

  @POST("v1/xpShop/redeem")
  suspend fun redeemCoupon(
    @Header("authorization") jwtToken: String
  ) : RedeemCouponResponse

}

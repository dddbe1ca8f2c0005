/*
 * Wraps each XPShopAPIService call in a Resource. The call's result goes to
 * ResponseHandler.handleSuccess, and any Exception thrown by the call or by handleSuccess goes to
 * handleException instead. Every method passes the same endpoint path and method name to both
 * handler calls, so these strings must be kept in step with the paths in the API annotations. The
 * four methods differ only in endpoint and response type.
 */
package level.game.feature_xp_shop.data

import level.game.feature_xp_shop.domain.CouponDetailsResponse
import level.game.feature_xp_shop.domain.CouponHistoryResponse
import level.game.feature_xp_shop.domain.RedeemCouponResponse
import level.game.feature_xp_shop.domain.XPShopRepository
import level.game.level_core.data.OfferResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class XPShopRepoImpl(
  private val apiService: XPShopAPIService,
  private val responseHandler: ResponseHandler
) : XPShopRepository {

  override suspend fun getOffers(jwtToken: String)
  : Resource<OfferResponse> {
    return try {
      // Named arguments are evaluated in order, so the network call runs last, before
      // handleSuccess itself. If the call throws, handleSuccess never runs.
      responseHandler.handleSuccess(
        jwtToken = jwtToken,
        url = "v1/xpShop/brands",
        methodName = "getOffers",
        apiService.getOffers(jwtToken),
      )
    } catch (e : Exception) {
      // Uses the same URL and method name as the success branch, so both outcomes are reported
      // under one endpoint.
      responseHandler.handleException(
        e,
        jwtToken = jwtToken,
        url = "v1/xpShop/brands",
        methodName = "getOffers",
      )
    }
  }

  override suspend fun getCouponHistory(jwtToken: String)
  : Resource<CouponHistoryResponse> {
    return try {
      responseHandler.handleSuccess(
        jwtToken = jwtToken,
        url = "v1/xpShop/redeemHistory",
        methodName = "getCouponHistory",
        apiService.getCouponHistory(jwtToken),
      )
    } catch (e : Exception) {
      responseHandler.handleException(
        e,
        jwtToken = jwtToken,
        url = "v1/xpShop/redeemHistory",
        methodName = "getCouponHistory",
      )
    }
  }

  override suspend fun getCouponDetails(jwtToken: String)
  : Resource<CouponDetailsResponse> {
    return try {
      responseHandler.handleSuccess(
        jwtToken = jwtToken,
        url = "v1/xpShop/check",
        methodName = "getCouponDetails",
        apiService.getCouponDetails(jwtToken),
      )
    } catch (e : Exception) {
      responseHandler.handleException(
        e,
        jwtToken = jwtToken,
        url = "v1/xpShop/check",
        methodName = "getCouponDetails",
      )
    }
  }

  override suspend fun redeemCoupon(jwtToken: String)
  : Resource<RedeemCouponResponse> {
    return try {
      // Redeeming is a POST, like the coupon check, but uses its own path and response type.
      responseHandler.handleSuccess(
        jwtToken = jwtToken,
        url = "v1/xpShop/redeem",
        methodName = "redeemCoupon",
        apiService.redeemCoupon(jwtToken),
      )
    } catch (e : Exception) {
      responseHandler.handleException(
        e,
        jwtToken = jwtToken,
        url = "v1/xpShop/redeem",
        methodName = "redeemCoupon",
      )
    }
  }
}

/*
 * Declares the XP shop's suspending network operations; each takes only a JWT token and returns
 * its response wrapped in Resource.
 */
package level.game.feature_xp_shop.domain

import level.game.level_core.data.OfferResponse
import level.game.level_core.networking.Resource

interface XPShopRepository {
    suspend fun getOffers(jwtToken: String): Resource<OfferResponse>

    suspend fun redeemCoupon(jwtToken: String): Resource<RedeemCouponResponse>

    suspend fun getCouponDetails(jwtToken: String): Resource<CouponDetailsResponse>

    suspend fun getCouponHistory(jwtToken: String): Resource<CouponHistoryResponse>
}

/*
 * Declares the gift feature's data operations as suspend calls. Each one takes only a JWT and
 * wraps its result in Resource; GiftModule binds the interface to GiftRepoImpl.
 */
package level.game.feature_gift_a_subscription.domain

import level.game.feature_gift_a_subscription.data.CouponRedemption
import level.game.feature_gift_a_subscription.data.GiftCoupons
import level.game.feature_gift_a_subscription.data.GiftDataResponse
import level.game.feature_gift_a_subscription.data.GiftTemplatesResponse
import level.game.feature_gift_subscription.data.GiftHistoryResponse
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource

interface GiftRepo {

    suspend fun getGiftData(jwtToken: String): Resource<GiftDataResponse>

    suspend fun getTemplates(jwtToken: String): Resource<GiftTemplatesResponse>

    suspend fun saveGiftData(jwtToken: String): Resource<GiftCoupons>

    suspend fun redeemGift(jwtToken: String): Resource<CouponRedemption>

    suspend fun editGiftTemplate(jwtToken: String): Resource<CommonResponse>

    suspend fun getGiftsHistory(jwtToken: String): Resource<GiftHistoryResponse>
}

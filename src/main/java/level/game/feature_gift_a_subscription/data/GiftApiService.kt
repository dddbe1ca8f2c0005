/*
 * Retrofit interface for the gifting endpoints. Each call is a suspending GET that sends the
 * caller's token verbatim as the authorization header and parses the body into its declared return
 * type.
 */
package level.game.feature_gift_a_subscription.data

import level.game.feature_gift_subscription.data.GiftHistoryResponse
import level.game.level_core.domain.CommonResponse
import retrofit2.http.GET
import retrofit2.http.Header

interface GiftApiService {
    @GET("v1/common/gifting/giftData")
    suspend fun editGiftData(@Header("authorization") jwtToken: String): CommonResponse

    @GET("v1/common/gifting/allGiftData")
    suspend fun getGiftData(@Header("authorization") jwtToken: String): GiftDataResponse

    @GET("v1/common/gifting/purchaseHistory")
    suspend fun getGiftsHistory(@Header("authorization") jwtToken: String): GiftHistoryResponse

    @GET("v1/common/gifting/templates")
    suspend fun getTemplates(@Header("authorization") jwtToken: String): GiftTemplatesResponse

    @GET("v1/common/gifting/redeemGift")
    suspend fun redeemGiftCode(@Header("authorization") jwtToken: String): CouponRedemption

    /**
     * Same path as editGiftData; only the type the response is parsed into differs.
     */
    @GET("v1/common/gifting/giftData")
    suspend fun saveGiftData(@Header("authorization") jwtToken: String): GiftCoupons
}

/*
 * Turns each gifting call on GiftApiService into a Resource and does not let its exceptions
 * escape. Every method passes only the JWT token to the API. On success it hands the token, the
 * endpoint path, a call label and the response to ResponseHandler.handleSuccess. On failure it
 * hands the caught exception with the same token, path and label to handleException. The class
 * keeps no state beyond its two injected collaborators, so the methods can be called in any order.
 */
package level.game.feature_gift_a_subscription.data

import level.game.feature_gift_a_subscription.domain.GiftRepo
import level.game.feature_gift_subscription.data.GiftHistoryResponse
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

class GiftRepoImpl(
    private val responseHandler: ResponseHandler,
    private val giftApi: GiftApiService
) : GiftRepo {
    /**
     * The same path and label go to both handler calls, so success and failure of one request are
     * reported under one pair.
     */
    override suspend fun getTemplates(jwtToken: String): Resource<GiftTemplatesResponse> {
        return try {
            val response = giftApi.getTemplates(jwtToken);
            responseHandler.handleSuccess(
                jwtToken, "v1/common/gifting/templates", "getGifttemplpates", response
            )
        } catch (e: Exception) {
            // This also catches an exception thrown inside handleSuccess, because that call sits
            // in the try block. Such an exception becomes the handler's Resource instead of
            // propagating.
            responseHandler.handleException(
                e, jwtToken, "v1/common/gifting/templates",
                "getGifttemplpates"
            )
        }
    }

    /**
     * The edit, get and save calls all use the giftData path. Only the label given here
     * (editTemplate) tells them apart in what the handler receives.
     */
    override suspend fun editGiftTemplate(jwtToken: String): Resource<CommonResponse> {
        return try {
            val response = giftApi.editGiftData(jwtToken)
            responseHandler.handleSuccess(
                jwtToken, "v1/common/gifting/giftData", "editTemplate", response
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e, jwtToken, "v1/common/gifting/giftData",
                "editTemplate"
            )
        }
    }

    override suspend fun getGiftData(jwtToken: String): Resource<GiftDataResponse> {
        return try {
            val response = giftApi.getGiftData(jwtToken)
            responseHandler.handleSuccess(
                jwtToken, "v1/common/gifting/giftData", "getGiftData", response
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e, jwtToken, "v1/common/gifting/giftData",
                "getGiftData"
            )
        }
    }

    override suspend fun redeemGift(jwtToken: String): Resource<CouponRedemption> {
        return try {
            val response = giftApi.redeemGiftCode(jwtToken)
            responseHandler.handleSuccess(
                jwtToken, "v1/common/gifting/redeemGift", "redeemGift", response
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e, jwtToken, "v1/common/gifting/redeemGift",
                "redeemGift"
            )
        }
    }

    /**
     * The save call on the giftData path returns GiftCoupons, whereas the edit call on that path
     * yields only a CommonResponse.
     */
    override suspend fun saveGiftData(jwtToken: String): Resource<GiftCoupons> {
        return try {
            val response = giftApi.saveGiftData(jwtToken)
            responseHandler.handleSuccess(
                jwtToken, "v1/common/gifting/giftData", "saveGiftData", response
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e, jwtToken, "v1/common/gifting/giftData",
                "saveGiftData"
            )
        }
    }

    override suspend fun getGiftsHistory(jwtToken: String): Resource<GiftHistoryResponse> {
        return try {
            val response = giftApi.getGiftsHistory(jwtToken)
            responseHandler.handleSuccess(
                jwtToken, "v1/common/gifting/purchaseHistory", "getGiftsHistory", response
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e, jwtToken, "v1/common/gifting/purchaseHistory",
                "getGiftsHistory"
            )
        }
    }

}

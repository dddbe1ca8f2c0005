/*
 * Turns each in-app-purchase network call into a Resource result instead of letting it throw.
 * Every method makes one call with the JWT on one of two API services and passes the raw result to
 * ResponseHandler.handleSuccess. If the call throws an Exception, the method passes it to
 * handleException together with the same token, route label and method name. The class holds no
 * state besides its three injected dependencies, so its methods can be called in any order. Only
 * onIapPurchaseSuccessful and getIapBadge use newCommonApiService; the other methods use
 * iapApiService.
 */
package level.game.feature_iap.data

import android.util.Log
import level.game.feature_iap.domain.IapDataRepo
import level.game.level_core.data.BadgeResponse
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

/**
 * The class stores only the three constructor dependencies, so it works as long as they are
 * supplied.
 */
class IapDataRepoImpl(
    private val responseHandler: ResponseHandler,
    private val iapApiService: IapApiService,
    private val newCommonApiService: NewCommonApiService
) : IapDataRepo {


    override suspend fun getIapList(jwtToken: String): Resource<IapBannerDataResponse> {
        return try {
            val result = iapApiService.getIapList(jwtToken)
            // handleSuccess runs inside the try, so an exception it throws also goes to
            // handleException instead of reaching the caller.
            responseHandler.handleSuccess(
                jwtToken,
                "v1/all/iap",
                "getIapList",
                result
            )
        } catch (ex: Exception) {
            // Only the message is logged, so an exception with no message logs the text "null",
            // and the stack trace is dropped.
            Log.d("IapDataRepoImpl", "getIapList: ${ex.message}")
            // The route label and method name given here match the ones in the success path, so
            // both outcomes of one call carry the same labels.
            responseHandler.handleException(
                ex,
                jwtToken,
                "v1/all/iap",
                "getIapList"
            )
        }
    }

    override suspend fun getIapDataById(jwtToken: String): Resource<IapDataResponse> {
        return try {
            val result = iapApiService.getIapDataById(jwtToken)
            responseHandler.handleSuccess(
                jwtToken,
                "v1/iap",
                "getIapDataById",
                result
            )
        } catch (ex: Exception) {
            Log.d("IapDataRepoImpl", "getIapDataById: ${ex.message}")
            responseHandler.handleException(
                ex,
                jwtToken,
                "v1/iap",
                "getIapDataById"
            )
        }
    }

    /**
     * This method has no Log.d before handleException, so a failure here shows up only through the
     * handler.
     */
    override suspend fun onIapActivityCompleted(jwtToken: String): Resource<CommonResponse> {
        return try {
            val result = iapApiService.onIapActivityCompleted(jwtToken)
            responseHandler.handleSuccess(
                jwtToken,
                "v1/completed/iap",
                "onIapActivityCompleted",
                result
            )
        } catch (ex: Exception) {
            responseHandler.handleException(
                ex,
                jwtToken,
                "v1/completed/iap",
                "onIapActivityCompleted"
            )
        }
    }

    override suspend fun onIapPurchaseSuccessful(jwtToken: String): Resource<CommonResponse> {
        return try {
            // The call goes to newCommonApiService, not iapApiService, yet the labels still name
            // the "v1/purchase/iap" route.
            val result = newCommonApiService.onIapPurchaseSuccessful(jwtToken)
            responseHandler.handleSuccess(
                jwtToken,
                "v1/purchase/iap",
                "onIapPurchaseSuccessful",
                result
            )
        } catch (ex: Exception) {
            Log.d("IapDataRepoImpl", "onIapPurchaseSuccessful: ${ex.message}")
            responseHandler.handleException(
                ex,
                jwtToken,
                "v1/purchase/iap",
                "onIapPurchaseSuccessful"
            )
        }
    }

    override suspend fun getPurchasedIapData(jwtToken: String): Resource<PurchasedIapResponse> {
        return try {
            val result = iapApiService.getPurchasedIapData(jwtToken)
            responseHandler.handleSuccess(
                jwtToken,
                "v1/purchased/iap",
                "getPurchasedIapData",
                result
            )
        } catch (ex: Exception) {
            // Like onIapActivityCompleted, this path skips local logging and relies on the handler
            // alone.
            responseHandler.handleException(
                ex,
                jwtToken,
                "v1/purchased/iap",
                "getPurchasedIapData"
            )
        }
    }

    override suspend fun saveIapReview(jwtToken: String): Resource<CommonResponse> {
        return try {
            // Only the token is sent, so this method passes no review content to the service.
            val result = iapApiService.saveIapReview(jwtToken)
            responseHandler.handleSuccess(
                jwtToken,
                "v1/add/reviews",
                "saveIapReview",
                result
            )
        } catch (ex: Exception) {
            responseHandler.handleException(
                ex,
                jwtToken,
                "v1/add/reviews",
                "saveIapReview"
            )
        }
    }

    override suspend fun getIapBadge(jwtToken: String): Resource<BadgeResponse> {
        return try {
            val result = newCommonApiService.getBadge(jwtToken)
            // The label passed is "getIapBadge", the name of this method, not getBadge, the
            // service method it calls.
            responseHandler.handleSuccess(
                jwtToken,
                "v1/badges",
                "getIapBadge",
                result
            )
        } catch (ex: Exception) {
            Log.d("IapDataRepoImpl", "getIapBadge: ${ex.message}")
            responseHandler.handleException(
                ex,
                jwtToken,
                "v1/badges",
                "getIapBadge"
            )
        }
    }
}

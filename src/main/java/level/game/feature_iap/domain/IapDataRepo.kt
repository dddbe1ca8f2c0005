/*
 * Declares the in-app purchase data operations that IapModule binds to IapDataRepoImpl.
 */
package level.game.feature_iap.domain

import level.game.feature_iap.data.IapBannerDataResponse
import level.game.feature_iap.data.IapDataResponse
import level.game.feature_iap.data.PurchasedIapResponse
import level.game.level_core.data.BadgeResponse
import level.game.level_core.domain.CommonResponse
import level.game.level_core.networking.Resource

/**
 * Every call is a suspend function, so it must run in a coroutine. Each call takes only a JWT
 * string. Results come back wrapped in Resource rather than thrown.
 */
interface IapDataRepo {
    suspend fun onIapActivityCompleted(jwtToken: String): Resource<CommonResponse>
    suspend fun getIapList(jwtToken: String): Resource<IapBannerDataResponse>
    suspend fun getPurchasedIapData(jwtToken: String): Resource<PurchasedIapResponse>
    suspend fun onIapPurchaseSuccessful(jwtToken: String):  Resource<CommonResponse>
    suspend fun getIapDataById(jwtToken: String): Resource<IapDataResponse>
    suspend fun saveIapReview(jwtToken: String): Resource<CommonResponse>
    suspend fun getIapBadge(jwtToken: String): Resource<BadgeResponse>
}

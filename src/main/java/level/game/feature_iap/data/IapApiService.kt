package level.game.feature_iap.data

import level.game.level_core.domain.CommonResponse

import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Every call sends only the token given in the Authorization header. Nothing here adds a prefix to
 * it, and no call takes an id or a body.
 */
interface IapApiService {

    @GET("v1/iap")
    suspend fun getIapDataById(@Header("Authorization") jwtToken: String): IapDataResponse

    @POST("v1/add/reviews")
    suspend fun saveIapReview(@Header("Authorization") jwtToken: String): CommonResponse

    @GET("v1/purchased/iap")
    suspend fun getPurchasedIapData(@Header("Authorization") jwtToken: String): PurchasedIapResponse

    /**
     * Reports a played activity of a bought course as a GET to the completion path, sent with the
     * token only.
     */
    @GET("v1/completed/iap")
    suspend fun onIapActivityCompleted(@Header("Authorization") jwtToken: String): CommonResponse

    @GET("v1/all/iap")
    suspend fun getIapList(@Header("Authorization") jwtToken: String): IapBannerDataResponse
}

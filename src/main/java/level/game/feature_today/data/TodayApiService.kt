/*
 * Declares the suspend Retrofit GET endpoints behind the Today screen: feed sections, first
 * activity, grace period, app-open frequency, explore items, what's new, dynamic layout and
 * trending content. Every method takes its token as a header value passed through unchanged, so
 * callers must include any scheme prefix themselves.
 */
package level.game.feature_today.data

import level.game.feature_today.domain.TrendingActivities
import level.game.level_core.data.ExploreResponse
import level.game.level_core.data.FrequencyResponse
import level.game.level_core.data.GracePeriodResponse
import level.game.level_dynamic_rendering.data.DynamicRenderedData
import retrofit2.http.GET
import retrofit2.http.Header

interface TodayApiService {

    /**
     * Header names use both Authorization and authorization across these methods; HTTP header
     * names are case-insensitive, so the server receives the same header.
     */
    @GET("v1/today/all")
    suspend fun getTodayScreenData(
        @Header("Authorization") jwtToken: String,
    ): List<TodayResponseDtoItem>

    @GET("v1/DFAD")
    suspend fun getFirstActivityData(
        @Header("authorization") bearerToken: String
    ): DfadResponse

    @GET("v1/check/gracePeriod")
    suspend fun getGracePeriodData(
        @Header("authorization") bearerToken: String
    ): GracePeriodResponse

    @GET("v1/common/appOpenCompleted/frequency")
    suspend fun getFrequencyData(
        @Header("authorization") bearerToken: String
    ): FrequencyResponse

    @GET("v1/today/get/explore")
    suspend fun getExploreItems(
        @Header("Authorization") jwtToken: String
    ): ExploreResponse


    @GET("v1/today/get/whatsnew")
    suspend fun getWhatsNewData(
        @Header("authorization") bearerToken: String
    ): WhatsNewResponse

    @GET("v1/today/get/structure")
    suspend fun getDynamicTodayStructure(
        @Header("authorization") bearerToken: String
    ): List<DynamicRenderedData>

    @GET("v1/today/getTrendingContent")
    suspend fun getTrendingActivities(
        @Header("Authorization") jwtToken: String,
    ): TrendingActivities

}

/*
 * Declares the Retrofit endpoints the app calls on its main backend. Each suspend method becomes
 * one HTTP request, and its JSON reply is parsed into the declared return type. Every method sends
 * the caller's token in an authorization header. Only getCategorisedMeditation and
 * saveOfflineActivity also send a request body. Paths resolve against the base URL of the Retrofit
 * instance that creates this interface. Because these are suspend functions returning body types,
 * a non-2xx reply throws instead of returning a value.
 */
package level.game.level_core.data

import level.game.level_core.domain.ActivityFavResponse
import level.game.level_core.domain.CommonResponse
import level.game.level_core.domain.CommonResponseBool
import level.game.level_core.domain.JourneyCompleteResponse
import level.game.level_core.domain.OTPResponse
import level.game.level_core.domain.PostActivityFeedbackResponse
import level.game.level_core.domain.ProfileAnalyticsResponse
import level.game.level_core.domain.Reason
import level.game.level_core.domain.SecondaryDetailsResponse

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

interface NewCommonApiService {

    /**
     * The header name is written "authorization" here and "Authorization" elsewhere; HTTP treats
     * both spellings as the same header.
     */
    @POST("v1/common/claim/reward")
    suspend fun saveXpRewardData(
        @Header("authorization") jwtToken: String
    ): Reason

    @GET("v1/common/getCoins")
    suspend fun getCoins(
        @Header("Authorization") jwtToken: String
    ): CoinsResponse

    /**
     * deleteUser and deleteAccount post to the same path and differ only in the type the reply is
     * parsed into, so the reply must fit whichever type the caller uses.
     */
    @POST("v1/delete/user")
    suspend fun deleteUser(
        @Header("authorization") jwtToken: String
    ): ResponseWithIdOnly

    @GET("v1/journey/stage")
    suspend fun getStageData(
        @Header("authorization") jwtToken: String
    ): JourneyCompleteResponse

    @GET("v1/getSubscriptionDetails")
    suspend fun getUsersSubscriptionData(
        @Header("authorization") jwtToken: String
    ): SubscriptionDetails

    /**
     * A List return type means the server must reply with a top-level JSON array; an object reply
     * fails to parse. The same holds for getLanguageList and getStreakLeaderBoardDaily.
     */
    @GET("v1/getProfileHistory")
    suspend fun getUsersHistory(
        @Header("Authorization") jwtToken: String
    ): List<HistoryResponseItem>

    @POST("v1/delete/user")
    suspend fun deleteAccount(
        @Header("authorization") jwtToken: String
    ): CommonResponse

    @GET("v1/profile/data")
    suspend fun getProfileAnalytics(
        @Header("authorization") jwtToken: String
    ): ProfileAnalyticsResponse

    /**
     * reqObj holds the token value placed in the header, not a request object.
     */
    @GET("v1/getAllLanguages")
    suspend fun getLanguageList(
        @Header("authorization") reqObj: String
    ): List<LanguageResponse>

    /**
     * Issued as GET with only the header, so no commitment data travels in the request body.
     */
    @GET("v1/addCommitment")
    suspend fun saveCommitment(
        @Header("authorization") reqObj: String
    ): CommonResponse

    @POST("v1/storeOnboardingTagsAndGoals")
    suspend fun saveOnbQuestionAndTags(
        @Header("authorization") jwtToken: String
    ): CommonResponse

    @GET("v1/today/stats")
    suspend fun getTodayChecklist(
        @Header("authorization") jwtToken: String
    ): TodayStatsResponse


    @GET("v1/favourites/check")
    suspend fun checkFavourite(
        @Header("Authorization") jwtToken: String
    ): CommonResponseBool


    @POST("v1/favourites/add")
    suspend fun addRemoveFavourite(
        @Header("Authorization") jwtToken: String
    ): ActivityFavResponse


    @GET("v1/journey/feedback")
    suspend fun getFeedbackOptions(
        @Header("authorization") jwtToken: String
    ): PostActivityFeedbackResponse


    @POST("v1/journey/addFeedback")
    suspend fun saveJourneyFeedback(
        @Header("authorization") jwtToken: String
    ): CommonResponse

    @GET("v1/claim/journeyReward")
    suspend fun saveJourneyReward(
        @Header("authorization") jwtToken: String
    ): CommonResponse

    @GET("v1/today/activity")
    suspend fun getSingleActivityDetails(
        @Header("authorization") jwtToken: String
    ): SingleActivityDetails

    @GET("v1/today/getAffirmationsCategories")
    suspend fun getAffirmationCategories(
        @Header("authorization") reqObj: String
    ): AffirmationCategories

    @GET("v1/engagementTime")
    suspend fun saveUserEngagementTime(
        @Header("authorization") jwtToken: String
    ): CommonResponse


    @GET("v1/storeTime")
    suspend fun storeActivitySkippedTime(
        @Header("authorization") jwtToken: String
    ): CommonResponse

    @GET("v1/activityCompleted")
    suspend fun registerActivityCompleted(
        @Header("authorization") jwtToken: String
    ): ActivityCompletedResponse

    @GET("v1/journeyCompleted")
    suspend fun registerJourneyCompleted(
        @Header("authorization") jwtToken: String
    ): JourneyCompleteResponse

    @GET("v1/continue/playlist")
    suspend fun getIncompletePlaylist(
        @Header("authorization") jwtToken: String
    ): ContinuedCategoryResponse

    @GET("v1/highlight/activity")
    suspend fun getHighlightedSection(
        @Header("authorization") jwtToken: String
    ): HighlightedSection


    @GET("v1/categoryOfEachActivity")
    suspend fun getCategories(
        @Header("authorization") jwtToken: String
    ): Categories


    /**
     * The converter attached to the Retrofit instance serializes categoryRequest, and the result
     * is sent as the body of this POST.
     */
    @POST("v1/meditation/meditateWithTechnique")
    suspend fun getCategorisedMeditation(
        @Header("authorization") jwtToken: String,
        @Body categoryRequest: CategoryRequest
    ): CategoriesMeditationsResponse


    /**
     * This path has no v1 prefix, so it resolves under payments relative to the base URL.
     */
    @GET("payments/faq")
    suspend fun getFaqs(
        @Header("authorization") jwtToken: String
    ): ReferralFaqResponse


    @GET("v1/badges")
    suspend fun getBadge(
        @Header("authorization") jwtToken: String
    ): BadgeResponse

    @GET("v1/deeplink/store")
    suspend fun deepLinkAnalysis(
        @Header("authorization") jwtToken: String
    ): CommonResponse

    @GET("v1/sleep/category/details")
    suspend fun getCategoryActivities(
        @Header("authorization") jwtToken: String
    ): CategoryItems

    @GET("v1/series/details")
    suspend fun getSeriesData(
        @Header("authorization") jwtToken: String
    ): SeriesItems

    @GET("v1/meditation/allCoachesList")
    suspend fun getCoachList(
        @Header("authorization") authToken: String
    ): CoachesList

    @GET("v1/appActivity")
    suspend fun getAppActivity(
        @Header("authorization") token: String
    ): AppActivityResponse


    /**
     * Sends the OfflineActivityData wrapper, so the body is an object holding an activities array
     * rather than a bare array.
     */
    @POST("v1/offline/activity")
    suspend fun saveOfflineActivity(
        @Header("authorization") jwtToken: String,
        @Body activities: OfflineActivityData
    ): CommonResponse

    /**
     * This is the only DELETE in the interface; its request carries only the authorization header.
     */
    @DELETE("v1/delete/journey")
    suspend fun deleteJourney(
        @Header("authorization") jwtToken: String
    ): CommonResponse

    @GET("v1/journal")
    suspend fun getDiaryPrompts(
        @Header("authorization") jwtToken: String
    ): DiaryPromptsResponse


    /**
     * The method name says daily, but the request carries no period parameter; the server decides
     * which board it returns.
     */
    @GET("v1/profile/streak/leaderboard")
    suspend fun getStreakLeaderBoardDaily(
        @Header("authorization") jwtToken: String
    ): List<StreakLeaderBoardResponse>

    @GET("v1/updateProfile")
    suspend fun updateProfile(
       @Header("authorization") jwtToken: String
    ): CommonResponse

    /**
     * The phone and email OTP calls send only the token and parse the reply as OTPResponse. The
     * code they produce is later checked by verifySecondaryDetails.
     */
    @POST("v1/send/phone/otp")
    suspend fun sendOtpPhone(
        @Header("authorization") jwtToken: String
    ): OTPResponse

    @POST("v1/send/email/otp")
    suspend fun sendOtpEmail(
        @Header("authorization") jwtToken: String
    ): OTPResponse

    @POST("v1/verify/secondary/otp")
    suspend fun verifySecondaryDetails(
        @Header("authorization") jwtToken: String
    ): SecondaryDetailsResponse


    @GET("v1/get/premium/offer")
    suspend fun getPremiumOffer(
        @Header("Authorization") jwtToken: String
    ): PremiumOfferResponse

    // Start in App purchase apis


    @GET("v1/completed/iap")
    suspend fun onIapActivityCompleted(
        @Header("Authorization") jwtToken: String
    ): CommonResponse

    /**
     * Like the completed-IAP call above it, this sends only the token header, so no purchase
     * details are part of the request.
     */
    @POST("v1/purchase/iap")
    suspend fun onIapPurchaseSuccessful(
        @Header("Authorization") jwtToken: String
    ): CommonResponse

    // End in App purchase apis
}

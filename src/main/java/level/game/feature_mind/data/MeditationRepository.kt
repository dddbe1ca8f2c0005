/*
 * Turns meditation-related network calls into Resource results so that callers receive a value
 * instead of an exception. Each suspend method calls one endpoint method on MeditationApiService
 * or NewCommonApiService, passing the JWT, and hands the reply to ResponseHandler.handleSuccess
 * with an endpoint path string and a name. If anything in that try block throws an Exception, the
 * same token, path and name go to handleException instead. The class keeps no mutable state beyond
 * its three injected collaborators, so its methods can be called in any order and concurrently.
 */
package level.game.feature_mind.data

import javax.inject.Inject
import javax.inject.Singleton

import level.game.level_core.data.Categories
import level.game.level_core.data.CategoryRequest
import level.game.level_core.data.CoachesList
import level.game.level_core.data.HighlightedSection
import level.game.level_core.data.LanguageResponse
import level.game.level_core.data.NewCommonApiService
import level.game.level_core.data.SeriesItems
import level.game.level_core.data.SingleActivityDetails
import level.game.level_core.networking.Resource
import level.game.level_core.networking.ResponseHandler

@Singleton
class MeditationRepository @Inject constructor(
    private val apiService: MeditationApiService,
    private val responseHandler: ResponseHandler,
    private val newCommonApiService: NewCommonApiService
) {
    /**
     * Returns the language list from the common service. The service call is an argument to
     * handleSuccess and runs inside the try, so a network or parsing failure is caught before
     * handleSuccess ever runs.
     */
    suspend fun getAllLanguages(jwtToken: String): Resource<List<LanguageResponse>> {
        return try {
            responseHandler.handleSuccess(
                jwtToken,
                "v1/getAllLanguages",
                "getAllLanguages",
                newCommonApiService.getLanguageList(jwtToken)
            )
        } catch (e: Exception) {

            // Uses the same path and name strings as the success branch, so both outcomes of this
            // call are reported under one label; keep the two pairs in step when editing.
            responseHandler.handleException(e, jwtToken, "v1/getAllLanguages", "getAllLanguages")
        }
    }

    /**
     * Uses the meditation-specific apiService rather than the common one; otherwise it follows the
     * same success and exception pattern as the other methods.
     */
    suspend fun getAllMeditations(jwtToken: String): Resource<AllMeditations> {
        return try {
            responseHandler.handleSuccess(
                jwtToken,
                "v1/meditation/all",
                "getAllMeditations",
                apiService.getAllMeditations(jwtToken)
            )
        } catch (e: Exception) {

            responseHandler.handleException(e, jwtToken, "v1/meditation/all", "getAllMeditations")
        }
    }

    /**
     * Categories come from the common service, but the path and name passed to the handler are
     * "v1/categoryOfEachActivity" and "getCategories", not this method's own name.
     */
    suspend fun getAllMeditationsCategory(jwtToken: String): Resource<Categories> {
        return try {
            responseHandler.handleSuccess(
                jwtToken,
                "v1/categoryOfEachActivity",
                "getCategories",
                newCommonApiService.getCategories(jwtToken)
            )
        } catch (e: Exception) {

            responseHandler.handleException(
                e,
                jwtToken,
                "v1/categoryOfEachActivity",
                "getCategories"
            )
        }
    }

    /**
     * This is the only method with a request body. categoryRequest is forwarded unchanged to
     * getMeditationTechniqueDetails, and the handler is given the label "getActivitiesByCategory".
     */
    suspend fun getCategorisedMeditations(
        jwtToken: String,
        categoryRequest: CategoryRequest
    ): Resource<TechniquesResponse> {
        return try {
            // The reply is fetched into a local before handleSuccess is called. Any exception from
            // that fetch still falls to the catch below, exactly as with the inline calls
            // elsewhere.
            val response: TechniquesResponse =
                apiService.getMeditationTechniqueDetails(jwtToken, categoryRequest)

            responseHandler.handleSuccess(
                jwtToken,
                "v1/meditation/meditateWithTechnique",
                "getActivitiesByCategory",
                response
            )
        } catch (e: Exception) {

            responseHandler.handleException(
                e,
                jwtToken,
                "v1/meditation/meditateWithTechnique",
                "getActivitiesByCategory"
            )
        }
    }

    /**
     * The name string "getAllCoacches" is passed as it stands to both handler calls, so anything
     * matching on that label must use the same spelling.
     */
    suspend fun getCoachList(jwtToken: String): Resource<CoachesList> {
        return try {
            responseHandler.handleSuccess(
                jwtToken,
                "v1/meditation/allCoachesList",
                "getAllCoacches",
                newCommonApiService.getCoachList(jwtToken)
            )
        } catch (e: Exception) {

            responseHandler.handleException(
                e,
                jwtToken,
                "v1/meditation/allCoachesList",
                "getAllCoacches"
            )
        }
    }

    /**
     * Fetches previous sessions through getContinuePlayingOption and reports them under the name
     * "recentlyPlayedMeditation".
     */
    suspend fun getContinuePlayingMeditations(jwtToken: String): Resource<PreviousSessionsResponse> {
        return try {
            val response: PreviousSessionsResponse =
                apiService.getContinuePlayingOption(jwtToken)
            responseHandler.handleSuccess(
                jwtToken,
                "v1/meditation/previous/sessions",
                "recentlyPlayedMeditation",
                response
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e,
                jwtToken,
                "v1/meditation/previous/sessions",
                "recentlyPlayedMeditation"
            )
        }
    }

    /**
     * Takes only the token and passes no series identifier, so any series selection has to be
     * carried by the token or by the service itself.
     */
    suspend fun getDataFromSeriesId(jwtToken: String): Resource<SeriesItems> {
        return try {
            responseHandler.handleSuccess(
                jwtToken,
                "v1/series/details",
                "getSeriesData",
                newCommonApiService.getSeriesData(jwtToken)
            )
        } catch (e: Exception) {

            responseHandler.handleException(e, jwtToken, "v1/series/details", "getSeriesData")
        }
    }

    /**
     * Returns the highlighted section from the common service. It is reported under
     * "v1/highlight/activity" on both the success and the failure path.
     */
    suspend fun getHighlightedData(jwtToken: String): Resource<HighlightedSection> {
        return try {
            responseHandler.handleSuccess(
                jwtToken,
                "v1/highlight/activity",
                "getHighlightedActivities",
                newCommonApiService.getHighlightedSection(jwtToken)
            )
        } catch (e: Exception) {

            responseHandler.handleException(
                e,
                jwtToken,
                "v1/highlight/activity",
                "getHighlightedActivities"
            )
        }
    }

    /**
     * Loads the technique list through apiService.getAllMeditationTechniques, labelled
     * "getAllMeditationsTechniques".
     */
    suspend fun getMeditationTechniques(jwtToken: String): Resource<MeditationTechniquesResponse> {
        return try {
            responseHandler.handleSuccess(
                jwtToken,
                "v1/meditation/techniquesList",
                "getAllMeditationsTechniques",
                apiService.getAllMeditationTechniques(jwtToken)
            )
        } catch (e: Exception) {

            responseHandler.handleException(
                e,
                jwtToken,
                "v1/meditation/techniquesList",
                "getAllMeditationsTechniques"
            )
        }
    }

    /**
     * The path is "v1/get/similar/technique" while the name is "getNextSeriesRecommendation", so
     * the two labels differ in wording for the same call.
     */
    suspend fun getNextRecommendation(jwtToken: String): Resource<SeriesRecommendationMessage> {
        return try {
            responseHandler.handleSuccess(
                jwtToken,
                "v1/get/similar/technique",
                "getNextSeriesRecommendation",
                apiService.getNextSeriesRecommendation(jwtToken)
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e,
                jwtToken,
                "v1/get/similar/technique",
                "getNextSeriesRecommendation"
            )
        }
    }

    /**
     * Fetches onboarding tags and goals as an OnboardingQuestionResponse through apiService.
     */
    suspend fun getOnboardingTags(jwtToken: String): Resource<OnboardingQuestionResponse> {
        return try {
            responseHandler.handleSuccess(
                jwtToken,
                "v1/onboardingTagsAndGoals",
                "getOnbTags",
                apiService.getOnboardingTags(jwtToken)
            )
        } catch (e: Exception) {

            responseHandler.handleException(
                e,
                jwtToken,
                "v1/onboardingTagsAndGoals",
                "getOnbTags"
            )
        }
    }

    /**
     * The result type is a map keyed by String, and the map is handed to handleSuccess without any
     * change. An empty map counts as a success.
     */
    suspend fun getRecommendationByTags(jwtToken: String): Resource<Map<String, MeditationByTagData>> {
        return try {
            responseHandler.handleSuccess(
                jwtToken,
                "v1/common/recommendationByTags",
                "recommendationByTags",
                apiService.getMeditationRecommendations(jwtToken)
            )
        } catch (e: Exception) {

            responseHandler.handleException(
                e,
                jwtToken,
                "v1/common/recommendationByTags",
                "recommendationByTags"
            )
        }
    }

    /**
     * Despite the "today" path, the method takes only the token and returns whatever single
     * activity the common service supplies.
     */
    suspend fun getSingleMeditationDetails(jwtToken: String): Resource<SingleActivityDetails> {
        return try {
            responseHandler.handleSuccess(
                jwtToken,
                "v1/today/activity",
                "singleActivityDetails",
                newCommonApiService.getSingleActivityDetails(jwtToken)
            )
        } catch (e: Exception) {

            responseHandler.handleException(
                e,
                jwtToken,
                "v1/today/activity",
                "singleActivityDetails"
            )
        }
    }

    /**
     * Fetches top recommendations into a local before handling them, the same two-step form used
     * by getCategorisedMeditations and getContinuePlayingMeditations.
     */
    suspend fun getTopRecommendations(jwtToken: String): Resource<RecommendedForYou> {
        return try {
            val response: RecommendedForYou =
                apiService.getTopMeditationRecommendations(jwtToken)
            responseHandler.handleSuccess(
                jwtToken,
                "v1/common/recommendedForYou",
                "getTopRecommendations",
                response
            )
        } catch (e: Exception) {
            // Because the catch names Exception, Error subclasses such as OutOfMemoryError are not
            // caught here and still propagate to the caller.
            responseHandler.handleException(
                e,
                jwtToken,
                "v1/common/recommendedForYou",
                "getTopRecommendations"
            )
        }
    }


}

/*
 * Wraps the meditation repository calls behind one injectable use case and turns their
 * status-tagged responses into typed results for the meditation screens. Each suspend method
 * builds a small claims map, passes it to jwtBuilder.createJwt, hands the token (and for
 * categorised meditations, a request body) to one repository method, and checks response.status.
 * On Status.SUCCESS it casts response.data to the expected type, sometimes narrowing it further;
 * on any other status it returns null or an empty list. The one non-suspending method skips the
 * network and combines a Do Not Disturb permission check with a stored preference.
 */
package level.game.feature_mind.use_cases

import javax.inject.Inject
import javax.inject.Singleton

import level.game.feature_mind.data.AllMeditations
import level.game.feature_mind.data.MeditationByTagData
import level.game.feature_mind.data.MeditationRepository
import level.game.feature_mind.data.MeditationTechniquesResponse
import level.game.feature_mind.data.OnboardingQuestionResponse
import level.game.feature_mind.data.PreviousSessionsResponse
import level.game.feature_mind.data.RecommendedForYou
import level.game.feature_mind.data.SeriesRecommendation
import level.game.feature_mind.data.SeriesRecommendationMessage
import level.game.feature_mind.data.TechniquesResponse
import level.game.feature_mind.presentation.screens.TagItem
import level.game.level_core.data.Categories
import level.game.level_core.data.CategoryRequest
import level.game.level_core.data.CoachesList
import level.game.level_core.data.DataPreferencesManager
import level.game.level_core.data.HighlightedSection
import level.game.level_core.data.JwtBuilder
import level.game.level_core.data.LanguageResponse
import level.game.level_core.data.SeriesItems
import level.game.level_core.data.SingleActivityDetails
import level.game.level_core.domain.ActivityResponse
import level.game.level_core.domain.DndModeChecker
import level.game.level_core.networking.Status

/**
 * Keeps no fields beyond its four injected dependencies and no state between calls, so its methods
 * can be called in any order.
 */
@Singleton
class GetMeditationData @Inject constructor(
    private val meditationRepository: MeditationRepository,
    private val jwtBuilder: JwtBuilder,
    private val dndModeChecker: DndModeChecker,
    private val dataPreferencesManager: DataPreferencesManager
) {

    suspend fun getTopRecommendations(onboardingTags: List<Int>): RecommendedForYou?{
        val headers : Map<String, Any?> = mapOf(
            "activity_type" to "2",
            "onboarding_tags" to onboardingTags.ifEmpty { listOf(1,2,3) }
        )
        // The token carries the request parameters as claims, so the repository call takes no
        // separate arguments.
        val jwt = jwtBuilder.createJwt(headers)
        val response = meditationRepository.getTopRecommendations(jwt)
        // Every status other than SUCCESS collapses to null, so callers cannot tell an error from
        // any other non-success state.
        return when (response.status){
            Status.SUCCESS->response.data as RecommendedForYou
            else-> null
        }
    }

    suspend fun getSeriesData(seriesId: String, isFromIap:Boolean = false): SeriesItems?{
        val headers : Map<String, Any?> = mapOf(
            "series_id" to seriesId,
            "activity_type" to "2",
            "from_iap" to if (isFromIap) 1 else 0
        )
        val jwt = jwtBuilder.createJwt(headers)
        val response = meditationRepository.getDataFromSeriesId(jwt)
        return when (response.status){
            Status.SUCCESS->response.data as SeriesItems
            else-> null
        }
    }

    suspend fun getCoachList(): CoachesList? {
        val headers : Map<String, Any?> = mapOf(
            "activity_type" to 2,
        )
        val jwt = jwtBuilder.createJwt(headers)
        val response = meditationRepository.getCoachList(jwt)
        return when (response.status){
            Status.SUCCESS->response.data as CoachesList
            else-> null
        }
    }

    suspend fun getMeditationCategories(): Categories?{
        val headers : Map<String, Any?> = mapOf(
            "activity_type" to 2,
        )
        val jwt = jwtBuilder.createJwt(headers)
        val response = meditationRepository.getAllMeditationsCategory(jwt)
        return when (response.status){
            Status.SUCCESS->response.data as Categories
            else-> null
        }
    }


    suspend fun getAllMeditations(language: String): AllMeditations?{
        val headers : Map<String, Any?> = mapOf(
            "language" to language
        )
        val jwt = jwtBuilder.createJwt(headers)
        val response = meditationRepository.getAllMeditations(jwt)
        return when(response.status){
            Status.SUCCESS->response.data as AllMeditations
            else->null
        }
    }

    suspend fun getHighlightedSection(): HighlightedSection?{
        val headers : Map<String, Any?> = mapOf(
            "page" to "2"
        )
        val jwt = jwtBuilder.createJwt(headers)
        val response = meditationRepository.getHighlightedData(jwt)
        return when(response.status){
            Status.SUCCESS->response.data as HighlightedSection
            else->null
        }
    }

    suspend fun getContinuePlayingMeditations(): PreviousSessionsResponse?{
        val headers : Map<String, Any?> = mapOf(
            "activity_type" to 2
        )
        val jwt = jwtBuilder.createJwt(headers)
        val response = meditationRepository.getContinuePlayingMeditations(jwt)
        return when(response.status){
            Status.SUCCESS-> response.data as PreviousSessionsResponse
            else->null
        }
    }

    suspend fun getSingleMeditationDetails(activityId: String): ActivityResponse? {
        val headers: Map<String, Any?> = mapOf(
            "activity_id" to activityId,
            "activity_type" to 2
        )
        val jwt = jwtBuilder.createJwt(headers)
        val response = meditationRepository.getSingleMeditationDetails(jwt)
        return when (response.status) {
            // The response wrapper is unwrapped here, so callers get the inner ActivityResponse,
            // not the SingleActivityDetails envelope.
            Status.SUCCESS -> (response.data as SingleActivityDetails).data
            else -> null
        }
    }
    /**
     * Returns a three-way code rather than a boolean: 1 when the DND permission is already
     * granted, 0 when it is not and the user has dismissed the auto-DND dialog forever, 2 when it
     * is not and the dialog may still be shown.
     */
    fun canTurnOnDndModeAutomatically(): Int {
        return if (dndModeChecker.isDndPermissionGiven()) {
            1 //permission given
        } else {
            // Reached only when permission is missing, so the stored dismissal flag is consulted
            // only in that case.
            if (dataPreferencesManager.getAutoDndDialogDismissedForever()) {
                0
            } else {
                2
            }
        }
    }

    suspend fun getMeditationTechniques(): MeditationTechniquesResponse? {
        // No claims are needed, but a token is still built so the call is authenticated the same
        // way as the others.
        val headers: Map<String, Any?> = emptyMap()
        val jwt = jwtBuilder.createJwt(headers)
        val response = meditationRepository.getMeditationTechniques(jwt)
        return when (response.status) {
            Status.SUCCESS -> response.data as MeditationTechniquesResponse
            else -> null
        }
    }

    suspend fun getCategorisedMeditations(techniqueId: String, languageId: String): TechniquesResponse?{
        val headers: Map<String, Any?> = emptyMap()
        // The technique and language ids travel in the request body, not in the token claims.
        val requestBody = CategoryRequest(techniqueId, languageId)
        val jwt = jwtBuilder.createJwt(headers)
        val response = meditationRepository.getCategorisedMeditations(jwt, requestBody)
        return when (response.status) {
            Status.SUCCESS -> response.data as TechniquesResponse
            else -> null
        }
    }

    suspend fun loadOnboardingTags(): List<TagItem>{
        val headers : Map<String, Any?> = emptyMap()
        val jwt = jwtBuilder.createJwt(headers)
        val response = meditationRepository.getOnboardingTags(jwt)
        return when (response.status) {
            Status.SUCCESS -> {
                val data = response.data as OnboardingQuestionResponse
                // Only the first question flagged as multi-selection supplies tags; any later
                // multi-selection questions are ignored.
                val tags = data.onBoardingQuestion.firstOrNull { it.isMultiSelection }
                // If no such question exists, or its answers are null, the safe call chain yields
                // null and the elvis falls back to an empty list, so this method returns an empty
                // list rather than null.
                tags?.answers?.map {
                    TagItem(id = it.tagId, name = it.option)
                } ?: emptyList()
            }
            else -> {
                emptyList()
            }
        }
    }

    suspend fun getNextSeriesRecommendation(activityId: Int, seriesId: Int): SeriesRecommendation? {
        val headers: Map<String, Any?> = mapOf(
            "activity_id" to activityId.toString(),
            "series_id" to seriesId.toString()
        )
        val jwt = jwtBuilder.createJwt(headers)
        val response = meditationRepository.getNextRecommendation(jwt)
        return when (response.status) {
            Status.SUCCESS -> {
                val data = response.data as SeriesRecommendationMessage
                // id 1 marks a successful recommendation
                if (data.id == 1){
                    // The id-1 check alone is not enough: an id of 1 with an empty message list
                    // still yields null, and with several messages only the first is returned.
                    if (data.message.isNotEmpty()){
                        data.message[0]
                    } else null
                } else {
                    null
                }

            }
            else -> {
                null
            }
        }
    }

    suspend fun getAllLanguages(): List<LanguageResponse> {
        val headers: Map<String, Any?> = emptyMap()
        val jwt = jwtBuilder.createJwt(headers)
        val response = meditationRepository.getAllLanguages(jwt)
        return when (response.status) {
            Status.SUCCESS -> {
                // The cast checks only that the data is a List; because of JVM type erasure the
                // element type is not verified here, and a wrong element type would only fail
                // later, when an element is read.
                response.data as List<LanguageResponse>
            }
            else -> {
                emptyList()
            }
        }
    }

    suspend fun getRecommendationsByTags(onboardingTags: List<Int>): Map<String, MeditationByTagData>?{
        val headers : Map<String, Any?> = mapOf(
            "activity_type" to "2",
            "onboarding_tags" to onboardingTags
        )
        val jwt = jwtBuilder.createJwt(headers)
        val response = meditationRepository.getRecommendationByTags(jwt)
        return when(response.status){
            // As with the language list, erasure means only the Map type is checked here, not its
            // key and value types.
            Status.SUCCESS-> response.data as Map<String, MeditationByTagData>
            else-> null
        }
    }

}

package level.game.level_core.data

import level.game.level_core.networking.ResponseHandler

/**
 * Use case for storing onboarding tags.
 *
 * This use case saves the user's selected onboarding tags and goals.
 * It constructs the necessary data, creates a JWT token for authorization,
 * and makes the API call.
 *
 * @property newCommonApiService Service for making API calls
 * @property jwtBuilder Utility for creating JWT tokens
 * @property responseHandler Handler for processing API responses
 */
class StoreOnboardingTagsUseCase(
    private val newCommonApiService: NewCommonApiService,
    private val jwtBuilder: JwtBuilder,
    private val responseHandler: ResponseHandler
) {
    /**
     * Stores the user's onboarding tags and goals.
     *
     * @param tags List of selected tag IDs
     * @param goals Selected goal
     * @param activityType The type of activity
     */
    suspend operator fun invoke(
        tags: List<Int>,
        goals: Int,
        activityType: Int
    ) {
        // These values are sent only as claims inside the JWT; the request has no separate body.
        val generalMap: Map<String, Any> = mapOf(
            "onboardingTags" to tags,
            "goal" to goals,
            "activity_type" to activityType
        )

        // This is built outside the try, so a failure here reaches the caller unhandled.
        val authToken = jwtBuilder.createJwt(generalMap)

        try {
            // The API call runs first as an argument, so a network failure skips this and goes to
            // handleException.
            responseHandler.handleSuccess(
                authToken,
                "v1/storeOnboardingTagsAndGoals",
                "saveOnboardingTags",
                newCommonApiService.saveOnbQuestionAndTags(authToken)
            )
        } catch (e: Exception) {
            responseHandler.handleException(
                e,
                authToken,
                "v1/storeOnboardingTagsAndGoals",
                "saveOnboardingTags"
            )
        }
    }
}

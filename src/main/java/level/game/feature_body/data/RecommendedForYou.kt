/*
 * Wraps the payload of getTopWorkoutRecommendations under the JSON key response.
 */
package level.game.feature_body.data

data class RecommendedForYou(
    val response:RecommendedForYouResponse,
)

/*
 * Wraps a RecommendedForYouResponse inside a single response field.
 */
package level.game.feature_mind.data

data class RecommendedForYou(val response: RecommendedForYouResponse)

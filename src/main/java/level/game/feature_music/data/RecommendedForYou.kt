/*
 * Wraps the recommendations payload under a single response field.
 */
package level.game.feature_music.data

data class RecommendedForYou(val response: RecommendedForYouResponse)

/*
 * Pairs a user id with an activity type; userId falls back to "test" when not passed.
 */
package level.game.feature_mind.data

data class RecommendationRequest(val userId: String = "test", val activityType: String)

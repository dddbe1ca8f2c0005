/*
 * Groups an id with a list of SeriesRecommendation entries held under message.
 */
package level.game.feature_mind.data

data class SeriesRecommendationMessage(val id: Int, val message:List<SeriesRecommendation> )

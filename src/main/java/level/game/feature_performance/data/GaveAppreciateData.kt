/*
 * Holds the result of giving applause: an id, a message and an applause count.
 */
package level.game.feature_performance.data

data class GaveAppreciateData(
    val id: Int,
    val message: String,
    val applause: Int,
)

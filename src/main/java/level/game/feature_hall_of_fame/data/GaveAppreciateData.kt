/*
 * Holds the parsed body returned by the applause-giving call: id, message and applause value.
 */
package level.game.feature_hall_of_fame.data

data class GaveAppreciateData(
    val id: Int,
    val message: String,
    val applause: Int
)

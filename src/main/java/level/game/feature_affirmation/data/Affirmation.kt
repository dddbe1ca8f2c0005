/*
 * Holds one affirmation record returned by the affirmation list endpoint.
 */
package level.game.feature_affirmation.data

data class Affirmation(
    val id: Int,
    val type: String,
    val affirmation: String
)

/*
 * Reply to an appreciate call, giving the applause count and a message.
 */
package level.game.feature_profile.domain

data class GaveAppreciateData(
    val id: Int,
    val message: String,
    val applause: Int
)

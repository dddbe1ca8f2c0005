/*
 * Holds the data for one how-it-works entry: an integer image id, a title and a description.
 */
package level.game.feature_gift_a_subscription.presenation.screens

data class HowItWorksInfo(
    val imageId: Int,
    val title: String,
    val description: String
)

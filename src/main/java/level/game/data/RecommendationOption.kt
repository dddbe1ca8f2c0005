/*
 * Holds one recommendation choice: its label, image URL and activity type code.
 */
package level.game.data

data class RecommendationOption(
    val name: String,
    val imageUrl: String,
    val activityType: Int
)

/*
 * Describes one hall of fame user parsed by Gson. SerializedName maps the snake_case JSON keys to
 * these properties, and imageUrl and badge are nullable.
 */
package level.game.feature_hall_of_fame.data

import com.google.gson.annotations.SerializedName

data class HallOfFameUserDetails(
    @SerializedName("image_url")
    val imageUrl: String? = "",
    val name: String,
    @SerializedName("user_highest_streak")
    val userHighestStreak: Int,
    @SerializedName("user_streak")
    val userStreak: Int,
    val uuid: String,
    val badge: String? = "",
)

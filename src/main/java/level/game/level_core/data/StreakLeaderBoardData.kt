/*
 * Describes one streak leaderboard entry, mapped by Gson from the JSON key named in each
 * SerializedName.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, defaulting to an empty string or to zero for rank; level and both
 * streak counts stay strings.
 */
data class StreakLeaderBoardData(
    @SerializedName("name")
    val name : String? = "",
    @SerializedName("uuid")
    val uuid : String? = "",
    @SerializedName("image_url")
    val imageUrl : String? = "",
    @SerializedName("level")
    val level : String? = "",
    @SerializedName("user_streak")
    val userStreak: String? = "",
    @SerializedName("user_highest_streak")
    val userHighestStreak: String? = "",
    @SerializedName("rank")
    val rank: Int? = 0
)

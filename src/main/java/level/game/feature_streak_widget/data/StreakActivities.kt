/*
 * Gson-mapped record of one streak day: its completion date string, done flag and freeze flag.
 */
package level.game.feature_streak_widget.data

import com.google.gson.annotations.SerializedName

data class StreakActivities(
    @SerializedName("completed_at") val completedAt: String,
    val isDone: Boolean,
    @SerializedName("isFreeze") val isFreeze: Boolean = false
)

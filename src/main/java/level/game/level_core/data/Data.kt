/*
 * Gson model of a completed count, with time spent and XP as strings that default to empty.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("completed_count") val completedCount: Int,
    @SerializedName("time_spent") val timeSpent: String = "",
    @SerializedName("xp_gained") val xpGained: String = ""
)

package level.game.level_core.data

import com.google.gson.annotations.SerializedName

/* ---------------- User State ---------------- */

data class TodayUserStats(
    @SerializedName("total_time")
    val totalTime: Int,

    @SerializedName("total_xp")
    val totalXp: Int,

    val streak: Int
)

/*
 * Gson-mapped record of a streak entry keyed by a date string; the JSON key activity_completed
 * fills activityCompleted, and the other annotated keys match their names.
 */
package level.game.level_core.domain

import com.google.gson.annotations.SerializedName

data class CommitmentStreak(
    val date: String,
    @SerializedName("activity_completed")
    val activityCompleted: Boolean,
    val reward: Boolean,
    val claimed: Boolean,
    @SerializedName("isLastDay")
    val isLastDay: Boolean,
    @SerializedName("isFreeze")
    val isFreeze: Boolean,
    @SerializedName("isActivitySkipped")
    val isActivitySkipped:Boolean
)

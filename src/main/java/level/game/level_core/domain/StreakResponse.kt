/*
 * Holds a user's streak state parsed by Gson from JSON: current and longest streak, freeze
 * allowance, activity history, commitment progress and reward flags.
 */
package level.game.level_core.domain

import com.google.gson.annotations.SerializedName
import level.game.feature_streak_widget.data.StreakActivities

/**
 * Gson reads each JSON key from its SerializedName, so keys like allActivites and
 * completedCommitement must keep their spelling, and streak is read from the key streak; only the
 * two freeze counts can change after parsing.
 */
data class StreakResponse(
    @SerializedName("totalFreeze")
    var totalFreeze: Int,
    @SerializedName("freezeRemaining")
    var freezeRemaining: Int,
    val streak: Int,
    @SerializedName("allActivites")
    val allActivities: List<StreakActivities>,
    @SerializedName("commitmentActive")
    val commitmentActive: Boolean,
    @SerializedName("hasActiveRewardsToClaim")
    val hasActiveRewardsToClaim: Boolean,
    @SerializedName("longestStreak")
    val longestStreak: Int,
    @SerializedName("isTodayReward")
    val isTodayReward: Boolean,
    @SerializedName("isLastDay")
    val isLastDay: Boolean,
    @SerializedName("commitmentDateCount")
    val commitmentDateCount: Int,
    @SerializedName("completedCommitement")
    val completedCommitment: Int,
    @SerializedName("rewardsClaimed")
    val rewardsClaimed: Int,
    @SerializedName("commitmentStreak")
    val commitmentStreak: List<CommitmentStreak>
)

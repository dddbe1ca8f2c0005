/*
 * Holds a reward-claim result, with Gson mapping the snake_case keys.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so the JVM class also gets a no-argument constructor.
 */
data class ClaimRewardResponse(
    val id: Int = 0,
    val message: String = "",
    @SerializedName("total_reward") val totalReward: Int = 0,
    @SerializedName("claimed_reward") val claimedReward: Int = 0,
    @SerializedName("withdraw_pending") val withdrawPending: Boolean = false,
    @SerializedName("has_claimable_rewards") val hasClaimableRewards: Boolean = false,
)

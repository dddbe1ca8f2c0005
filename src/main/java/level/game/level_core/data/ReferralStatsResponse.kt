/*
 * Holds a referral summary parsed by Gson: referred users split into free and premium lists, user
 * and reward totals, and two status flags.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument constructor exists and fields absent from the
 * JSON keep these defaults.
 */
data class ReferralStatsResponse(
    val id: Int = 0,
    @SerializedName("free_users") val freeUsers: List<ReferralUser> = emptyList(),
    @SerializedName("premium_users") val premiumUsers: List<ReferralUser> = emptyList(),
    @SerializedName("total_users") val totalUsers: Int = 0,
    @SerializedName("reward_earned") val rewardEarned: Int = 0,
    @SerializedName("total_reward") val totalReward: Int = 0,
    @SerializedName("has_claimable_rewards") val hasClaimableRewards: Boolean = false,
    @SerializedName("withdraw_pending") val withdrawPending: Boolean = false
)

/*
 * Describes one user in referral payout history as Gson reads it.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so absent keys give empty strings or 0; createdAt comes from the
 * withdraw_at key.
 */
data class ReferralHistoryUser(
    val name: String = "",
    @SerializedName("image_url")
    val imgUrl: String = "",
    @SerializedName("user_id")
    val userId: String = "",
    @SerializedName("withdraw_at")
    val createdAt: String = "",
    @SerializedName("processed_at")
    val processedAt: String = "",
    @SerializedName("is_processed")
    val isProcessed: Int = 0,
    @SerializedName("is_halted")
    val isHalted: Int = 0,
)

/*
 * Pairs a referral payment id with its users, defaulting to 0 and an empty list.
 */
package level.game.level_core.data

import com.google.gson.annotations.SerializedName

data class ReferralPaymentResponse(
    val id: Int = 0,
    @SerializedName("users")
    val users: List<ReferralHistoryUser> = emptyList()
)

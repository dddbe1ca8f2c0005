/*
 * Wraps a referral FAQ reply: status, message and the FAQ entries under data.
 */
package level.game.level_core.data

data class ReferralFaqResponse(
    val data: List<ReferralFAQsListItem>,
    val message: String,
    val status: String
)

/*
 * Holds everything the referral screen shows in one immutable data class: referral code and links,
 * loading and tab state, FAQ and stats responses, UPI and bank payout inputs with their checks,
 * and reward dialog data.
 */
package level.game.level_core.screens.referral

import level.game.level_core.data.ReferralFaqResponse
import level.game.level_core.data.ReferralHistoryUser
import level.game.level_core.data.ReferralStatsResponse
import level.game.level_core.domain.User

/**
 * Every field has a default, so ReferralScreenState() is a usable empty state. The nullable
 * validation flags start as null, which keeps the not-yet-checked case apart from true and false.
 */
data class ReferralScreenState(
    val referralCode: String = "",
    val shortLink: String = "",
    val jwtForWebView: String = "",
    val isReferredUser: Boolean = false,
    val referredBy: String = "",
    val urlToLoad: String = "",
    val isLoading: Boolean = false,
    val selectedTab: Int = 0,
    val referralFaqResponse: ReferralFaqResponse = ReferralFaqResponse(listOf(), "", ""),
    val upiId: String = "",
    val validUPI: Boolean? = null,
    val isValidIFSC: Boolean? = null,
    val isValidAccountNumber: Boolean? = null,
    val isValidAccountName: Boolean? = null,
    val ifsc: String = "",
    val accountNumber: String = "",
    val accountUserName: String = "",
    val saveSecurely : Boolean = true,
    val referralStats: ReferralStatsResponse = ReferralStatsResponse(),

    val showRewardDialog: Boolean = false,
    val claimedReward: Int = 0,
    val unprocessedPayments: Int = 0,
    val currentUser: User = User(),
    val referralPaymentHistoryUsers: List<ReferralHistoryUser> = listOf(),
)

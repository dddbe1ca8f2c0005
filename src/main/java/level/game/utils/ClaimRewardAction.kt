/*
 * Forwards the reward id string it is called with to the referral view model's claimReward.
 */
package level.game.utils

import level.game.level_core.screens.referral.ReferralViewModel

class ClaimRewardAction(
    private val referralViewModel: ReferralViewModel,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        referralViewModel.claimReward(p1)
    }
}

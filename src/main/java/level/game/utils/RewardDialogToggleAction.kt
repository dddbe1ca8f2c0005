package level.game.utils

import level.game.level_core.screens.referral.ReferralViewModel

/**
 * Passes the requested visibility of the reward dialog to the referral view model.
 */
class RewardDialogToggleAction(
    private val referralViewModel: ReferralViewModel
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        referralViewModel.toggleRewardDialog(p1)
    }
}

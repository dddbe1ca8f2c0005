package level.game.utils

import level.game.level_core.screens.referral.ReferralViewModel

/**
 * Passes the selected tab index straight to the referral view model's onTabChange.
 */
class ReferralTabChangeAction(
    private val referralViewModel: ReferralViewModel
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        referralViewModel.onTabChange(p1)
    }

}

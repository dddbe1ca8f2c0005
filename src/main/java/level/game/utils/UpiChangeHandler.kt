/*
 * Text-change callback object that hands every UPI input straight to the ReferralViewModel.
 */
package level.game.utils

import level.game.level_core.screens.referral.ReferralViewModel

class UpiChangeHandler(private val referralViewModel: ReferralViewModel) : (String) -> Unit {
    override fun invoke(input: String) {
        referralViewModel.onUPIChange(input)
    }
}

/*
 * Forwards a UPI verify click to the ReferralViewModel and passes the caller's Boolean callback on
 * unchanged.
 */
package level.game.utils

import level.game.level_core.screens.referral.ReferralViewModel

class VerifyUpiHandler(private val referralViewModel: ReferralViewModel) : ((Boolean) -> Unit) -> Unit {
    override fun invoke(callback: (Boolean) -> Unit) {
        referralViewModel.onVerifyUPIClicked(callback)
    }
}

/*
 * No-argument action object that triggers the ReferralViewModel's IFSC verification when invoked.
 */
package level.game.utils

import level.game.level_core.screens.referral.ReferralViewModel

class VerifyIfscAction(private val referralViewModel: ReferralViewModel) : () -> Unit {
    override fun invoke() {
        referralViewModel.verifyIFSC()
    }
}

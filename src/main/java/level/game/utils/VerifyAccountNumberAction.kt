/*
 * No-argument action object that starts the ReferralViewModel's account number verification when
 * invoked.
 */
package level.game.utils

import level.game.level_core.screens.referral.ReferralViewModel

class VerifyAccountNumberAction(private val referralViewModel: ReferralViewModel) : () -> Unit {
    override fun invoke() {
        referralViewModel.verifyAccountNumber()
    }
}

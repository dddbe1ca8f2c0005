/*
 * No-argument action object that asks the ReferralViewModel to save payment details when invoked.
 */
package level.game.utils

import level.game.level_core.screens.referral.ReferralViewModel

class SavePaymentDetailsAction(private val referralViewModel: ReferralViewModel) : () -> Unit {
    override fun invoke() {
        referralViewModel.savePaymentDetails()
    }
}

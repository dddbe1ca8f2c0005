/*
 * Function object forwarding each edited account number to the ReferralViewModel as a text-change
 * callback.
 */
package level.game.utils

import level.game.level_core.screens.referral.ReferralViewModel

class AccountNumberChangeHandler(private val referralViewModel: ReferralViewModel) : (String) -> Unit {
    override fun invoke(input: String) {
        referralViewModel.onAccountNumberChange(input)
    }
}

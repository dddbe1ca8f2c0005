/*
 * Text-change callback object that hands every name input straight to the ReferralViewModel.
 */
package level.game.utils

import level.game.level_core.screens.referral.ReferralViewModel

class NameChangeHandler(private val referralViewModel: ReferralViewModel) : (String) -> Unit {
    override fun invoke(input: String) {
        referralViewModel.onNameChanged(input)
    }
}

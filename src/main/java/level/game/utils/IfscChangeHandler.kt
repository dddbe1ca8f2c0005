/*
 * Text-change callback object that hands every IFSC input straight to the ReferralViewModel.
 */
package level.game.utils

import level.game.level_core.screens.referral.ReferralViewModel

class IfscChangeHandler(private val referralViewModel: ReferralViewModel) : (String) -> Unit {
    override fun invoke(input: String) {
        referralViewModel.onIFSCChanged(input)
    }
}

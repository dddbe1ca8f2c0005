/*
 * No-argument action object that calls the ReferralViewModel's toggleSaveSecurely each time it is
 * invoked.
 */
package level.game.utils

import level.game.level_core.screens.referral.ReferralViewModel

class ToggleSaveSecurelyAction(private val referralViewModel: ReferralViewModel) : () -> Unit {
    override fun invoke() {
        referralViewModel.toggleSaveSecurely()
    }
}

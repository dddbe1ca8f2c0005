/*
 * A no-argument callback that opens the referral payment history screen through the safeNavigate
 * extension.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class OpenPaymentHistoryAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.safeNavigate(Screens.ReferralPaymentHistory)
    }

}

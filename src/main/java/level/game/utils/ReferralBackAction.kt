/*
 * Back handler for the referral screen. It pops the current entry, and if the screen was opened
 * from a deeplink it then navigates to home.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class ReferralBackAction(
    private val navController: NavHostController,
    private val screen: Screens.ReferralScreen
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
        if (screen.isFromDeeplink) {
            // The inclusive popUpTo removes any home entry already on the stack before the new one
            // is added.
            navController.safeNavigate(Screens.HomeScreen()) {
                popUpTo(Screens.HomeScreen()) {
                    inclusive = true
                }
            }
        }
    }
}

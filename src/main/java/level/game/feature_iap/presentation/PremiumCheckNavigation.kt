/*
 * Both branches navigate to HomeScreen. They differ only in the goToPayments argument and in
 * whether the existing home entry survives.
 */
package level.game.feature_iap.presentation

import androidx.navigation.NavHostController
import level.game.level_core.components.LevelContext
import level.game.level_core.components.LevelUserType
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

// Returns to the home screen; non-premium users land there with the premium flag set.
class PremiumCheckNavigation(private val levelContext: LevelContext, private val navHostController: NavHostController) : () -> Unit {

    override fun invoke() {
        if (levelContext.userPremiumStatus.value == LevelUserType.PREMIUM) {
            navHostController.safeNavigate(Screens.HomeScreen()) {
                // Inclusive removes the existing home entry, so the new one replaces it rather
                // than stacking a second copy.
                popUpTo(Screens.HomeScreen()) {
                    inclusive = true
                }
            }
        } else {
            navHostController.safeNavigate(
                Screens.HomeScreen(
                    goToPayments = true
                )
            ) {
                // Non-inclusive keeps the existing home entry and pushes the goToPayments copy
                // above it.
                popUpTo(Screens.HomeScreen()) {
                    inclusive = false
                }
            }
        }
    }
}

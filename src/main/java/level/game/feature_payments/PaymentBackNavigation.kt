package level.game.feature_payments

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class PaymentBackNavigation(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        // If nothing can be popped, Home is opened and any Home entry is cleared.
        if (navController.popBackStack().not()) navController.safeNavigate(
            Screens.HomeScreen()) {
                popUpTo(Screens.HomeScreen()) { inclusive = true }
            }
    }
}

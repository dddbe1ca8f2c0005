/*
 * Pops the back stack through the login options screen, inclusive, removing it and every screen
 * above it.
 */
package level.game.feature_onboarding.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens

class PopBackToLoginOptions(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack(Screens.OnbLoginOptions, true)
    }
}

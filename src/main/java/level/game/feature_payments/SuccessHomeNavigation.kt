/*
 * Callback that goes Home using SuccessHomeNavOptions; unlike HomeRefreshNavigation, it sets no
 * refresh flag first.
 */
package level.game.feature_payments

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class SuccessHomeNavigation(
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        navController.safeNavigate(Screens.HomeScreen(), SuccessHomeNavOptions)
    }
}

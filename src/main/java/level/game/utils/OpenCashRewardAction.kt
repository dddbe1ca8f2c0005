/*
 * A no-argument callback that navigates to the cash reward screen.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens

class OpenCashRewardAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.navigate(Screens.CashRewardScreen)
    }

}

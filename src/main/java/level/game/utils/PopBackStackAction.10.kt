package level.game.utils

import androidx.navigation.NavHostController

/**
 * Back action as a () -> Unit. The result of popBackStack is ignored.
 */
class PopBackStackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}

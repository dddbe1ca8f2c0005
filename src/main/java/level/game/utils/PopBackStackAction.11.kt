package level.game.utils

import androidx.navigation.NavHostController

/**
 * Back-click wrapper; the Boolean returned by popBackStack is discarded.
 */
class PopBackStackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}

package level.game.utils

import androidx.navigation.NavHostController

/**
 * Ignores popBackStack's Boolean result, so a failed pop does nothing further.
 */
private class PopBackStackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}

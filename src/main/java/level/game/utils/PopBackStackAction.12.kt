package level.game.utils

import androidx.navigation.NavHostController

/**
 * Pops the back stack when invoked. The Boolean result of popBackStack is discarded.
 */
internal class PopBackStackAction(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}

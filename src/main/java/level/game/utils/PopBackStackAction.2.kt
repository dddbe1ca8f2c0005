package level.game.utils

import androidx.navigation.NavHostController

/**
 * Leaves the current screen by popping one back-stack entry.
 */
internal class PopBackStackAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}

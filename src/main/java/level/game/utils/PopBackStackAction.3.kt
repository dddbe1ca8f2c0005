package level.game.utils

import androidx.navigation.NavHostController

private class PopBackStackAction(
    private val navController: NavHostController,
) : () -> Unit {
    /**
     * The Boolean from popBackStack is discarded; with nothing to pop the call has no effect.
     */
    override fun invoke() {
        navController.popBackStack()
    }
}

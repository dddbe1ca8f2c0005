package level.game.utils

import androidx.navigation.NavHostController

class PopBackStackAction(
    private val navController: NavHostController
) : () -> Unit {
    /**
     * The Boolean result is not checked, so a failed pop is silent.
     */
    override fun invoke() {
        navController.popBackStack()
    }
}

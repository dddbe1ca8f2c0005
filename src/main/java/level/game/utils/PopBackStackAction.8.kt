package level.game.utils

import androidx.navigation.NavHostController

class PopBackStackAction(
    private val navController: NavHostController
) : () -> Unit {
    
    /**
     * The returned flag is ignored, so a failed pop does nothing else.
     */
    override fun invoke() {
        navController.popBackStack()
    }
}

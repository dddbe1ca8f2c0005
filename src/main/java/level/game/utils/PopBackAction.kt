package level.game.utils

import androidx.navigation.NavHostController

/**
 * Pops the current screen off the back stack.
 */
class PopBackAction(private val navHostController: NavHostController) : () -> Unit {
    override fun invoke() {
        // The returned Boolean is ignored, so an empty back stack goes unnoticed.
        navHostController.popBackStack()
    }
}

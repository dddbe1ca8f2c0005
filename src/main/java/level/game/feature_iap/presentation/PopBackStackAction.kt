/*
 * Callable that goes back one screen by popping the top entry of the navigation back stack.
 */
package level.game.feature_iap.presentation

import androidx.navigation.NavHostController

internal class PopBackStackAction(private val navHostController: NavHostController) : () -> Unit {
    override fun invoke() {
        navHostController.popBackStack()
    }
}

/*
 * Adapts popBackStack to a no-argument callback and ignores its Boolean result.
 */
package level.game.utils

import androidx.navigation.NavHostController

class PopBackStack(private val navHostController: NavHostController) : () -> Unit {
    override fun invoke() {
        navHostController.popBackStack()
    }
}

/*
 * A no-argument callback that pops the current destination off the navigation back stack.
 */
package level.game.utils

import androidx.navigation.NavHostController

internal class LevelNavGraphPopBack(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}

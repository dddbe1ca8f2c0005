/*
 * Pops the navigation controller's back stack when invoked, taking no arguments.
 */
package level.game.utils

import androidx.navigation.NavHostController

internal class LevelNavGraphPopBackLambda(
    private val navController: NavHostController,
) : () -> Unit {

    override fun invoke() {
        navController.popBackStack()
    }
}

/*
 * No-argument callback that only pops the top destination off the navigation back stack.
 */
package level.game.utils

import androidx.navigation.NavHostController

internal class PopBackStackOnlyAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}

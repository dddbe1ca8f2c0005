/*
 * A no-argument callback that pops the top destination off the held NavHostController's back
 * stack.
 */
package level.game.utils

import androidx.navigation.NavHostController

class PopBackStackAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}

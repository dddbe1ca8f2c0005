/*
 * Back-navigation callback that pops the top entry off the NavHostController's back stack.
 */
package level.game.utils

import androidx.navigation.NavHostController

internal class CoachPopBack(private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}

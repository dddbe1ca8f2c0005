/*
 * Goes back by popping the top destination off the controller's back stack.
 */
package level.game.utils

import androidx.navigation.NavHostController

fun MeditationBackAction(navController: NavHostController) {
        navController.popBackStack()
}

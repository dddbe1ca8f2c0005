package level.game.utils

import androidx.navigation.NavHostController

/**
 * The Boolean from popBackStack is ignored, so an empty back stack is not reported.
 */
fun PopBackStackAction(navController: NavHostController) {
    navController.popBackStack()
}

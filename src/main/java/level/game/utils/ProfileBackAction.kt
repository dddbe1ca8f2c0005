/*
 * Builds a back handler that pops the top entry off the navigation back stack.
 */
package level.game.utils

import androidx.navigation.NavHostController

fun ProfileBackAction(navController: NavHostController): () -> Unit {
    return {
        navController.popBackStack()
    }
}

/*
 * Back callback that pops one entry off the navigation back stack.
 */
package level.game.utils

import androidx.navigation.NavHostController

class HistoryPopBack (
    private val navController: NavHostController
): () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}

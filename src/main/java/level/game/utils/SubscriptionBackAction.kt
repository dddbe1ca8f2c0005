/*
 * Builds a back handler that pops the current entry off the navigation back stack.
 */
package level.game.utils

import androidx.navigation.NavHostController

fun SubscriptionBackAction(navController: NavHostController): () -> Unit = { 
    navController.popBackStack() 
}

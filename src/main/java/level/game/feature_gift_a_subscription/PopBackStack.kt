/*
 * Pops the current destination, ignoring whether anything was actually popped.
 */
package level.game.feature_gift_a_subscription

import androidx.navigation.NavHostController

class PopBackStack(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}

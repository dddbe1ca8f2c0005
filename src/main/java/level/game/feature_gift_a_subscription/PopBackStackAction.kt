/*
 * Pops the navigation back stack on each call, discarding popBackStack's boolean result.
 */
package level.game.feature_gift_a_subscription

import androidx.navigation.NavHostController

internal class PopBackStackAction(
    private val navController: NavHostController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}

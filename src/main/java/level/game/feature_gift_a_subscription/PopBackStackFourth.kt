/*
 * Pops the current destination off the back stack; the Boolean result is discarded.
 */
package level.game.feature_gift_a_subscription

import androidx.navigation.NavHostController

class PopBackStackFourth(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}

/*
 * Returns to the previous destination by popping one back-stack entry, discarding the result.
 */
package level.game.feature_gift_a_subscription

import androidx.navigation.NavHostController

class PopBackStackSecond(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}

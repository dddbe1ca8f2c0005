/*
 * Navigates from the gift-subscription flow to the home screen, built with its default arguments,
 * without recording any analytics event.
 */
package level.game.feature_gift_a_subscription

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class OpenHomeClick(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.safeNavigate(Screens.HomeScreen())
    }
}

/*
 * Back action for the body screen: it always pops the current entry, and only when the screen was
 * opened from a deeplink does it also navigate to home.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class BodyDeeplinkBack(
    private val navHostController: NavHostController,
    private val isFromDeeplink: Boolean
) : () -> Unit {
    override fun invoke() {
        navHostController.popBackStack()
        if (!isFromDeeplink) return
        navHostController.safeNavigate(Screens.HomeScreen()) {
            // The inclusive pop up to home removes any existing home entry, so the new one is not
            // stacked above it.
            popUpTo(Screens.HomeScreen()) {
                inclusive = true
            }
        }
    }
}

/*
 * Back action for the series screen, with the same steps as the body one: pop the current entry,
 * then go home only for deeplink entries.
 */
package level.game.feature_body.presentation.screens

import androidx.navigation.NavHostController

import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class SeriesDeeplinkBack(
    private val navHostController: NavHostController,
    private val isFromDeeplink: Boolean
) : () -> Unit {
    override fun invoke() {
        navHostController.popBackStack()
        if (isFromDeeplink.not()) return
        navHostController.safeNavigate(
            Screens.HomeScreen()
        ) {
            // The inclusive popUpTo on HomeScreen clears any existing home entry, so a deeplink
            // exit lands on a single fresh home screen.
            popUpTo(
                Screens.HomeScreen()
            ) {
                inclusive = true
            }
        }
    }
}

/*
 * Callable with no arguments that opens the review screen for the IAP id taken from the badge
 * screen route it was built with.
 */
package level.game.feature_iap.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

internal class IapReviewNavigator(
    private val navHostController: NavHostController,
    private val iapBadgeScreen: Screens.IapBadgeScreen
) : () -> Unit {
    override fun invoke() {
        navHostController.safeNavigate(
            Screens.IapReviewScreen(
                iapBadgeScreen.iapId
            )
        )
    }
}

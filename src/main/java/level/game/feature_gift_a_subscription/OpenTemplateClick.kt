/*
 * Reopens the gift template screen in edit mode, the same destination the continue handler opens
 * in create mode; no analytics event is logged.
 */
package level.game.feature_gift_a_subscription

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.extensions.safeNavigate

class OpenTemplateClick(
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        navController.safeNavigate(
            Screens.GiftSubscriptionTemplateScreen(isInEditMode = true),
        )
    }
}

/*
 * Handles a continue tap in the gift-subscription flow: it records two button-click analytics
 * events under the same screen label, then opens the template screen in create mode rather than
 * edit mode.
 */
package level.game.feature_gift_a_subscription

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class ContinueClick(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Continue", "Gift Subscription")
        eventHelper.buttonClickedEvent("Select Template", "Gift Subscription")
        navController.safeNavigate(
            Screens.GiftSubscriptionTemplateScreen(isInEditMode = false),
        )
    }
}

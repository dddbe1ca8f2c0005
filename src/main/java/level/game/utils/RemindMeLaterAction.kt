/*
 * Handles the remind-me-later choice on the DFAD screen: it logs a button click and two analytics
 * events, then replaces the current screen with home.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class RemindMeLaterAction(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Remind Me Later", "DFAD")
        eventHelper.logFacebookEvent("lvlmt_android_remind_me_later_clicked")
        eventHelper.logFirebaseEvent("lvlana_android_remind_me_later_clicked")
        // Popping first drops the current screen, so going back from home does not return to it.
        navController.popBackStack()
        navController.safeNavigate(Screens.HomeScreen(isComingFromOnboarding = true))
    }
}

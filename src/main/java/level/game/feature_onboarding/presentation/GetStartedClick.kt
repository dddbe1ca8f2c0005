/*
 * Handles the Get Started tap as a no-argument callback: it navigates to the login options screen,
 * then logs the click to two analytics channels under separate event names.
 */
package level.game.feature_onboarding.presentation

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

class GetStartedClick(private val navController: NavHostController, private val eventHelper: EventHelper) : () -> Unit {
    override fun invoke() {
        navController.safeNavigate(Screens.OnbLoginOptions)
        eventHelper.logFacebookEvent("lvlmt_android_get_started_clicked")
        eventHelper.logFirebaseEvent("lvlana_android_get_started_clicked")
    }
}

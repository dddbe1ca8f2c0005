package level.game.utils

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper

/**
 * Pops splash like SplashNavigationPopSplash, but also logs the Today visit when the options are built.
 */
class SplashNavigationPopSplashLogTodayVisit(
    private val intent: Intent,
    private val eventHelper: EventHelper,
    private val splashToTodayEventCalled: MutableState<Boolean>
): (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        // Log the splash-to-today visit only once, and not for widget launches
        if (splashToTodayEventCalled.value.not()) {
            // Widget launches leave the flag unset, so a later non-widget launch can still log.
            if (intent.getStringArrayExtra("widget") == null) {
                splashToTodayEventCalled.value = true
                eventHelper.pageVisitEvent("Today", "Splash")
            }
        }

        options.popUpTo(Screens.SplashScreen) {
            inclusive = true
        }
        options.launchSingleTop = true
    }
}

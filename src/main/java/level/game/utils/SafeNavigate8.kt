/*
 * Builds navigation options that pop up to and including the splash screen and reuse a matching
 * top destination, and may first log a page visit from Splash to Today. The caller-owned flag
 * persists across calls, so this event fires at most once per flag.
 */
package level.game.utils

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.navigation.NavOptionsBuilder
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper

class SafeNavigate8(
  private val intent: Intent,
  private val eventHelper: EventHelper,
  private val splashToTodayEventCalled: MutableState<Boolean>,
) : Function1<NavOptionsBuilder, Unit> {
  override fun invoke(safeNavigate: NavOptionsBuilder) {
    // Sends the splash-to-today page visit only once, and not when a "widget" extra is present
    if (!splashToTodayEventCalled.value &&
        intent.getStringArrayExtra("widget") == null) {
      splashToTodayEventCalled.value = true
      eventHelper.pageVisitEvent("Today", "Splash")
    }
    safeNavigate.popUpTo(Screens.SplashScreen, PopUpTo8)
    safeNavigate.launchSingleTop = true
  }

}

/*
 * Records a page visit for "Coach List" under "Mind" and opens the coach list screen; unlike the
 * other handlers here, it sends no button-click event.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

internal class MeditationCoachesHandler(private val eventHelper: EventHelper,
                                        private val navController: NavHostController) : () -> Unit {
    override fun invoke() {
        eventHelper.pageVisitEvent("Coach List", "Mind")
        navController.safeNavigate(Screens.CoachListScreen)
    }
}

/*
 * Logs a streak tap in the toolbar and opens the insights graph with goToMyActivity set.
 */
package level.game.utils

import androidx.navigation.NavHostController
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.extensions.safeNavigate

@Suppress("UNCHECKED_CAST")
class StreakInsightNavigation(
    private val eventHelper: EventHelper,
    private val navController: NavHostController
) : () -> Unit {

    override fun invoke() {
        // The page visit is named Insight and, unlike the click, carries no Toolbar section.
        eventHelper.buttonClickedEvent("Streak", "Today", "Toolbar")
        eventHelper.pageVisitEvent(
            "Insight",
            "Today",
        )
        navController.safeNavigate(
            Screens.InsightsParent(
                goToMyActivity = true
            )
        )
    }
}

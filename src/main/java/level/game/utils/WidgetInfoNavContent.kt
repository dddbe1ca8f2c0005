/*
 * Supplies the widget info screen for a navigation destination. Its back button pops the
 * navigation back stack. Its add-widget button reports to the Today view model held by this class.
 */
package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import level.game.feature_streak_widget.WidgetInfoScreen
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.data.EventHelper

// Widget Info Screen
class WidgetInfoNavContent(
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
    private val todayViewModel: TodayViewModel
) {
    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        entry: NavBackStackEntry
    ) {
        // The add-widget lambda calls WidgetAddedAction on every click rather than once at
        // composition.
        WidgetInfoScreen(
            eventHelper = eventHelper,
            onBackClick = PopBackStackAction(navController),
            onAddWidgetClick = ({ WidgetAddedAction(todayViewModel) })
        )
    }
}

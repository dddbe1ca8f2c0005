package level.game.utils

import android.content.Context
import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.level_core.data.EventHelper

private class AppreciateUserAction(
    private val eventHelper: EventHelper,
    private val insightsViewModel: PerformanceViewModel,
    private val context: Context,
) : (String, String) -> Unit {
    /**
     * Logs only a click, not a page visit. The toast shows only if the view model invokes the
     * action.
     */
    override fun invoke(userId: String, name: String) {
        eventHelper.buttonClickedEvent("Appreciate User", "Leagues")
        insightsViewModel.onEvent(
            PerformanceEvents.AppraiseClicked(userId, AppreciateToastAction(context)))
    }
}

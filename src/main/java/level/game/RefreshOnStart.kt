/*
 * When the context's refresh flag is set at start, this enqueues the streak widget and product
 * health workers and launches the initial loads on the given scope. Otherwise it does nothing.
 */
package level.game

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_streak_widget.data.StreakWidgetWorker
import level.game.feature_today.data.ProductHealthWorker
import level.game.feature_today.presentation.viewmodels.TodayViewModel

internal fun MainActivity.refreshOnStart(
    scope: CoroutineScope,
    bodyMainViewModel: BodySectionViewModel,
    insightsViewModel: PerformanceViewModel,
    todayViewModel: TodayViewModel,
) {
    // launchInitialLoads passes false to toggleRefreshActivitiesData after it schedules its loads.
    if (levelContext.shouldRefreshActivitiesData.value) {
        // Fire-and-forget streak widget update
        StreakWidgetWorker.enqueue(this)
        // Fire-and-forget product health update
        ProductHealthWorker.enqueue(this)

        scope.launch {
            // this@refreshOnStart names the activity, because inside launch the plain this is the
            // coroutine scope.
            launchInitialLoads(
                activity = this@refreshOnStart,
                bodyMainViewModel = bodyMainViewModel,
                insightsViewModel = insightsViewModel,
                todayViewModel = todayViewModel
            )
        }
    }
}

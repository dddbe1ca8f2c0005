/*
 * Starts the initial data loads as separate child coroutines of the receiver scope, so a
 * long-running collector does not hold up the others. Collectors for user, body, insights, today
 * and activity state run alongside a today's-task fetch. For a logged-in user there is also an
 * app-activity call.
 */
package level.game

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_today.presentation.viewmodels.TodayViewModel

internal fun CoroutineScope.launchInitialLoads(
    activity: MainActivity,
    bodyMainViewModel: BodySectionViewModel,
    insightsViewModel: PerformanceViewModel,
    todayViewModel: TodayViewModel,
) {
    // The body runs with the activity as receiver, so rootViewModel and levelContext resolve to
    // the activity's members.
    with(activity) {
        launch { collectUserState(activity) }
        launch { collectBodyState(bodyMainViewModel) }
        launch { collectInsightsState(insightsViewModel) }
        launch { collectTodayState(todayViewModel) }
        launch { collectActivityState(activity) }
        launch { rootViewModel.getTodaysTask() }
        launch {
            if (rootViewModel.isUserLoggedIn()) {
                // This lambda is passed to callAppActivity; it logs out and then resets the root,
                // today, insights and body state.
                rootViewModel.callAppActivity(activity) {
                    rootViewModel.logout(activity)
                    insightsViewModel.onEvent(PerformanceEvents.ResetState)
                    rootViewModel.resetStates()
                    todayViewModel.resetStates()
                    bodyMainViewModel.onEvent(BodySectionEvents.ResetState)
                }
            }
        }
        // launch does not suspend, so this runs once the loads are scheduled rather than when they
        // finish.
        levelContext.toggleRefreshActivitiesData(false)
    }
}

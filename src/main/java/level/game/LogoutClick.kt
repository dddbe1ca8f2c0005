/*
 * Logout click handler that logs out through the root view model and then clears the state held by
 * the performance, root, today and body view models, in that order.
 */
package level.game

import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_today.presentation.viewmodels.TodayViewModel

internal class LogoutClick(private val activity: MainActivity,
                           private val insightsViewModel: PerformanceViewModel,
                           private val todayViewModel: TodayViewModel,
                           private val bodyMainViewModel: BodySectionViewModel) : Function0<Unit> {
    override fun invoke() {
        activity.rootViewModel.logout(activity)
        // Each view model resets through its own API: events for performance and body, and
        // resetStates calls for root and today.
        insightsViewModel.onEvent(PerformanceEvents.ResetState)
        activity.rootViewModel.resetStates()
        todayViewModel.resetStates()
        bodyMainViewModel.onEvent(BodySectionEvents.ResetState)
    }
}

/*
 * Sends a LoadProfileAnalytics event to the given performance view model; the activity does no
 * loading itself.
 */
package level.game

import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.presentation.PerformanceViewModel

fun MainActivity.loadProfileAnalytics(
    insightsViewModel: PerformanceViewModel
) {
    insightsViewModel.onEvent(PerformanceEvents.LoadProfileAnalytics)
}

/*
 * Runs the insights load steps in a fixed order: optionally change the selected tab, optionally
 * reload streak commitment data, then always request league data.
 */
package level.game.utils

import androidx.compose.runtime.State
import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.events.PerformanceState
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.level_core.constants.Screens

internal class InsightsLoadAction(
    private val arguments: Screens.InsightsParent,
    private val isCommitmentStarted: Boolean,
    private val reloadStreakCommitmentData: () -> Unit,
    private val insightsViewModel: PerformanceViewModel,
    private val performanceStateDelegate: State<PerformanceState>,
) {
    operator fun invoke() {
        if (arguments.goToMyActivity) {
            // Mutates the current state object directly instead of sending an event to the view
            // model.
            performanceStateDelegate.value.selectedTab = 1
        }
        // This flag is fixed at construction, so a later change is not seen.
        if (isCommitmentStarted) {
            reloadStreakCommitmentData()
        }
        insightsViewModel.onEvent(PerformanceEvents.LoadLeagueData)
    }
}

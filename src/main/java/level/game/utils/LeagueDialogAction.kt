/*
 * Forwards the requested league dialog visibility to the performance view model as an event, with
 * no analytics logged.
 */
package level.game.utils

import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.presentation.PerformanceViewModel

internal class LeagueDialogAction(
    private val insightsViewModel: PerformanceViewModel,
) : (Boolean) -> Unit {
    override fun invoke(shouldShowLeagueDialog: Boolean) {
        insightsViewModel.onEvent(PerformanceEvents.ShouldShowLeagueDialog(shouldShowLeagueDialog))
    }
}

/*
 * Two appreciate handlers: one logs a Leagues click and sends an appraise event carrying a toast
 * callback, the other logs a profile click and sends a hall-of-fame appreciate event.
 */
package level.game.utils

import android.content.Context
import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.level_core.data.EventHelper
import androidx.compose.runtime.State
import level.game.feature_hall_of_fame.presentation.HallOfFameEvents
import level.game.feature_hall_of_fame.presentation.HallOfFameState
import level.game.feature_hall_of_fame.presentation.HallOfFameViewModel

internal class AppreciateUserAction(
    private val eventHelper: EventHelper,
    private val insightsViewModel: PerformanceViewModel,
    private val context: Context,
) : (String, String) -> Unit {
    override fun invoke(userId: String, name: String) {
        eventHelper.buttonClickedEvent("Appreciate User", "Leagues")
        // The toast action is handed over rather than shown here, so whether and when it appears
        // is up to the view model.
        insightsViewModel.onEvent(
            PerformanceEvents.AppraiseClicked(userId, AppreciateToastAction(context)))
    }
}

// Helper function to handle appreciate user action
fun AppreciateUserAction(
    eventHelper: EventHelper,
    viewModel: HallOfFameViewModel,
    context: Context,
    state: State<HallOfFameState>
): () -> Unit {
    // The returned lambda reads state.value on every call, so it uses whichever profile is loaded
    // at click time, not when the lambda was created.
    return {
        eventHelper.buttonClickedEvent("Appreciate User", "Other User's Profile")
        viewModel.onEvents(
            HallOfFameEvents.AppreciateUser(
                state.value.userDetails?.userData?.uuid.toString(),
                context
            )
        )
    }
}

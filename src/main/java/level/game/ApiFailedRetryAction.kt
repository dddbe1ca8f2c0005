package level.game

import androidx.compose.runtime.MutableState
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_today.presentation.viewmodels.TodayViewModel

/**
 * Retry on the failure screen: calls the app activity again, with the logout the server may ask for (as at start).
 */
internal class ApiFailedRetryAction(
    private val activity: MainActivity,
    private val insightsViewModel: PerformanceViewModel,
    private val todayViewModel: TodayViewModel,
    private val bodyMainViewModel: BodySectionViewModel,
    private val isFreezeStreakCalled: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        activity.rootViewModel.callAppActivity(activity) {
            LogoutClick(activity, insightsViewModel, todayViewModel, bodyMainViewModel)()
            isFreezeStreakCalled.value = false
        }
    }
}

/*
 * Runs one-time work that depends on the current navigation destination, and uses two caller-owned
 * MutableState flags to avoid repeating it. On the splash route, a logged-in user triggers the
 * app-activity call once. On the home route, the daily reset, the upsell check and the
 * streak/commitment load run once until that flag is cleared.
 */
package level.game

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_today.presentation.viewmodels.TodayViewModel
import level.game.level_core.constants.Screens
import level.game.feature_body.presentation.BodySectionEvents

internal fun MainActivity.navigationCheck(
    todayViewModel: TodayViewModel,
    currentBackStackEntry: State<NavBackStackEntry?>,
    isAppActivityCalled: MutableState<Boolean>,
    insightsViewModel: PerformanceViewModel,
    bodyMainViewModel: BodySectionViewModel,
    isFreezeStreakCalled: MutableState<Boolean>,
) {
    val id = currentBackStackEntry.value?.destination
    // Routes are matched by substring, so any route containing "SplashScreen" takes this branch.
    if (id?.route?.contains("SplashScreen") == true) {
        Log.d("MainActivity", "SplashScreen")
        if (rootViewModel.isUserLoggedIn() && !isAppActivityCalled.value) {
            rootViewModel.callAppActivity(this) {
                rootViewModel.logout(this)
                insightsViewModel.onEvent(PerformanceEvents.ResetState)
                rootViewModel.resetStates()
                todayViewModel.resetStates()
                bodyMainViewModel.onEvent(BodySectionEvents.ResetState)
                // Clearing this flag lets the home-route work run again after a logout.
                isFreezeStreakCalled.value = false
            }
            // This is set after callAppActivity returns, so later checks on the splash route skip
            // the call.
            isAppActivityCalled.value = true
        }
    } else if ((currentBackStackEntry.value?.destination?.route?.contains(
            Screens.HomeScreen().javaClass.simpleName
        ) == true) && !isFreezeStreakCalled.value
    ) {
        todayViewModel.resetDfad()
        rootViewModel.getUpsellAvailability(levelContext.userPremiumStatus.value)
        rootViewModel.loadStreakDataCommitmentData(this, levelContext.userPremiumStatus.value)
        isFreezeStreakCalled.value = true
    }
}

package level.game

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.feature_today.presentation.viewmodels.TodayViewModel

/**
 * For the signed-in user, each time the stored user changes: the premium and recurring status from the
 * user's profile, and the analytics profile once. Never returns.
 */
suspend fun MainActivity.collectUserState(activity: MainActivity) {
    val rootState = mutableStateOf(rootViewModel.homeScreenState.value)
    val isProfileSaved = mutableStateOf(dataPreferencesManager.isProfileSaved)
    rootViewModel.homeScreenState.filter { !it.currentUser.uuid.isNullOrEmpty() }.distinctUntilChangedBy { it.currentUser }.collect {
        rootState.value = it
        UserSubscriptionSync(rootState, activity)()
        initialiseProfileIfNeeded(isProfileSaved)
    }
}

/** The Body tab's workout stats. */
fun MainActivity.collectBodyState(bodyMainViewModel: BodySectionViewModel) = loadBodyStats(bodyMainViewModel)

/** The Insights tab's profile analytics. */
fun MainActivity.collectInsightsState(insightsViewModel: PerformanceViewModel) = loadProfileAnalytics(insightsViewModel)

/** Today's streak and commitment data, for the premium status known now. */
fun MainActivity.collectTodayState(todayViewModel: TodayViewModel) = loadStreakDataCommitment()

/** The course (IAP) banners, for the premium status known now. */
fun MainActivity.collectActivityState(activity: MainActivity) = LoadIapList(activity)()

package level.game.utils

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.toRoute
import level.game.event.HomeScreenState
import level.game.feature_performance.presentation.PerformanceScreen
import level.game.feature_performance.presentation.PerformanceViewModel
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.User

/**
 * Navigation destination content for the insights screen. It matches the (AnimatedContentScope,
 * NavBackStackEntry) signature, so it can be passed where a composable lambda is expected.
 */
internal class LevelNavGraphPerformanceLambda(
    private val state: HomeScreenState,
    private val insightsViewModel: PerformanceViewModel,
    private val userData: User,
    private val bottomPadding: Dp,
    private val reloadStreakCommitmentData: () -> Unit,
    private val eventHelper: EventHelper,
    private val navController: NavHostController,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override fun invoke(
        animatedVisibilityScope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        val context = LocalContext.current
        val deeplinkArgs = backStackEntry.toRoute<Screens.InsightsParent>()
        // A missing key is read as false, so on first entry the effect runs once with false.
        val isCommitmentActivated = backStackEntry.savedStateHandle.get<Boolean>("isCommitmentStarted") ?: false
        // Keyed on the state value, so this local copy is reset whenever HomeScreenState reports a
        // new count.
        val completedDays = remember(state.completedCommitmentDays) {
            mutableIntStateOf(state.completedCommitmentDays)
        }
        // The holder itself, not its value, goes to the activity-details callback. It is reset
        // whenever state.commitmentDays changes.
        val activityDates = remember(state.commitmentDays) {
            mutableStateOf(state.commitmentDays)
        }

        // The screen recomposes on each emission of performanceState, so the league fields below
        // stay current.
        val performanceStateHolder = insightsViewModel.performanceState.collectAsState()

        // Restarts only when the commitment flag changes, not on every recomposition.
        LaunchedEffect(
            key1 = isCommitmentActivated,
            block = LevelNavGraphPerformanceEffect(deeplinkArgs, isCommitmentActivated, reloadStreakCommitmentData, insightsViewModel, performanceStateHolder),
        )
        PerformanceScreen(
            fromLeagueIntro = deeplinkArgs.fromLeagueIntro,
            completedCommitmentDays = completedDays.intValue,
            activityDates = activityDates.value,
            hasActiveRewards = state.hasActiveRewards,
            activityCompletedDates = state.activityCompletedDates,
            freezeUsed = state.freezeCount,
            totalFreezes = state.totalFreezeCount,
            freezes = state.freezeDates,
            allActivitiesDates = state.allActivitiesFreezes,
            userUUID = userData.uuid ?: "",
            navigateToOpenEvent = LevelNavGraphPerformanceOpenEvent(eventHelper, navController),
            navigateToMyRewards = LevelNavGraphPerformanceRewards(eventHelper, insightsViewModel, context),
            navigateToReferFriendsAndEarn = LevelNavGraphPerformanceNavigate(navController),
            navigateToActivityDetailsScreen = LevelNavGraphPerformanceSearch(navController, activityDates),
            navigateToActivity = LevelNavGraphPerformanceActivity(eventHelper, navController),
            navigateBackToHomeScreen = LevelNavGraphPerformanceBack(navController),
            bottomPadding = bottomPadding,
            reloadCommitmentData = remember(reloadStreakCommitmentData) {
                // Keeps the same wrapper instance for as long as reloadStreakCommitmentData is the
                // same reference.
                LevelNavGraphPerformanceReload(reloadStreakCommitmentData)
            },
            leagueData = performanceStateHolder.value.leagueData,
            shouldShowLeagueDialog = performanceStateHolder.value.shouldShowLeagueDialog,
            leagueChange = performanceStateHolder.value.leagueChange,
            lastShownLeagueRank = performanceStateHolder.value.lastShownLeagueRank,
            lastRank = performanceStateHolder.value.lastRank,
            leagueState = insightsViewModel,
            leagueEvent = LevelNavGraphPerformanceStreak(insightsViewModel),
            eventHelper = eventHelper,
            streak = state.userStreak
        )
    }
}

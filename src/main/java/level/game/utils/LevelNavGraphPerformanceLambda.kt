/*
 * Renders the performance screen for one navigation destination. It first reads the route
 * arguments and a commitment flag stored on the back stack entry. Commitment day counts and dates
 * are kept in remembered holders, and the view model's performance state is collected so the
 * league fields update on each emission. A launched effect runs the insights load whenever the
 * commitment flag changes, and each screen callback is an action object built from the
 * constructor's navigation controller, event helper or view model.
 */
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
 * Holds inputs captured at construction. Home values such as freeze counts, rewards and streak are
 * read from state each time invoke composes.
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
        // Decodes the entry's typed route, and its fromLeagueIntro flag is passed straight to the
        // screen.
        val deeplinkArgs = backStackEntry.toRoute<Screens.InsightsParent>()
        // Reads the isCommitmentStarted entry from the entry's saved state and treats a missing
        // value as false.
        val isCommitmentActivated = backStackEntry.savedStateHandle.get<Boolean>("isCommitmentStarted") ?: false
        // The holder is keyed on the home state's count. A count of 3 gives a holder of 3 that
        // survives recompositions until the count becomes, say, 4; then a new holder starting at 4
        // replaces it.
        val completedDays = remember(state.completedCommitmentDays) {
            mutableIntStateOf(state.completedCommitmentDays)
        }
        // The holder itself, not its value, goes to the scratch-screen callback. It is reset
        // whenever state.commitmentDays changes.
        val activityDates = remember(state.commitmentDays) {
            mutableStateOf(state.commitmentDays)
        }

        // Each new performanceState value recomposes this function. The league fields passed below
        // are read from that snapshot.
        val performanceStateHolder = insightsViewModel.performanceState.collectAsState()

        // Runs on first composition and again whenever the flag flips, cancelling any load still
        // running for the old value. The action object is built and invoked inside the coroutine.
        LaunchedEffect(key1 = isCommitmentActivated) {
            InsightsLoadAction(deeplinkArgs, isCommitmentActivated, reloadStreakCommitmentData, insightsViewModel, performanceStateHolder)()
        }
        // Apart from reloadStreakData, each callback object here is created anew on every
        // recomposition.
        PerformanceScreen(
            fromLeagueIntro = deeplinkArgs.fromLeagueIntro,
            userId = userData.uuid ?: "",
            onBack = LevelNavGraphPopBack(navController),
            onNavigate = ScreenNavigationAction(eventHelper, navController),
            viewModel = insightsViewModel,
            bottomPadding = bottomPadding,
            navigateToStartCommitment = StartCommitmentAction(navController),
            completedDays = completedDays.intValue,
            commitmentStreak = activityDates.value,
            navigateToScratchScreen = XpRewardNavigationAction(navController, activityDates),
            hasActiveRewards = state.hasActiveRewards,
            freezeDates = state.freezeDates,
            activityCompletedDates = state.activityCompletedDates,
            freezeRemaining = state.freezeCount,
            totalFreezes = state.totalFreezeCount,
            commitmentfreezeDate = state.allActivitiesFreezes,
            reloadStreakData = remember(reloadStreakCommitmentData) {
                // Remembered so that the same action instance is reused for as long as the reload
                // function reference stays the same.
                ReloadStreakAction(reloadStreakCommitmentData)
            },
            navigateToProfileScreen = HallOfFameNavigationAction(eventHelper, navController),
            eventHelper = eventHelper,
            leagueData = performanceStateHolder.value.leagueData,
            shouldShowLeagueDialog = performanceStateHolder.value.shouldShowLeagueDialog,
            leagueChange = performanceStateHolder.value.leagueChange,
            lastRank = performanceStateHolder.value.lastRank,
            lastShownLeagueRank = performanceStateHolder.value.lastShownLeagueRank,
            onAppraiseClicked = AppreciateUserAction(eventHelper, insightsViewModel, context),
            ShouldShowLeagueDialog = LeagueDialogAction(insightsViewModel),
            currentStreak = state.userStreak
        )
    }
}

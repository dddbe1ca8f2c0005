/*
 * Builds the scrollable Insights page item, which shows a header image, a title, a tab row and
 * then either the league view or the personal activity view for the selected tab. A single class
 * holds every input as a constructor property, and its invoke function renders them inside a
 * LazyItemScope. The selected tab and the league intro flag come from the view model's
 * PerformanceState, and tab changes go back through viewModel.onEvent. Navigation, reload and
 * sheet actions pass straight through to child composables as callbacks. Both scroll callbacks use
 * the shared coroutine scope and LazyListState to bring the outer list back to its first item.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.feature_performance.data.LeagueResponse
import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.events.PerformanceState
import level.game.level_core.components.HeaderWithGradient
import level.game.level_core.components.LevelContext
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight40
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.CommitmentStreak
import level.game.level_core.ui.darkBackground
import level.game.level_resources.R

/**
 * Holds the league response, streak and freeze data, navigation lambdas and shared mutable flags
 * that the page item renders. The caller owns isLeagueIntroOpen and isBottomSheetOpen, and child
 * actions write to them. leagueData may be null, and invoke then falls back to zeros and empty
 * lists rather than skipping the league view.
 */
internal class PerformanceScreenItem(
    private val bottomPadding: Dp,
    private val headerHeight: Dp,
    private val state: State<PerformanceState>,
    private val viewModel: PerformanceViewModel,
    private val typography: Typography,
    private val leagueData: LeagueResponse?,
    private val eventHelper: EventHelper,
    private val userId: String,
    private val lastRank: Int,
    private val lastShownLeagueRank: Int,
    private val navigateToProfileScreen: (String) -> Unit,
    private val onAppraiseClicked: (String, String) -> Unit,
    private val onNavigate: (Screens) -> Unit,
    private val navigateToStartCommitment: () -> Unit,
    private val completedDays: Int,
    private val commitmentStreak: List<CommitmentStreak>,
    private val navigateToScratchScreen: (String) -> Unit,
    private val hasActiveRewards: Boolean,
    private val activityCompletedDates: Set<LocalDate>,
    private val freezeRemaining: Int,
    private val totalFreezes: Int,
    private val commitmentfreezeDate: List<String>,
    private val reloadStreakData: () -> Unit,
    private val freezeDates: List<String>,
    private val currentStreak: String,
    private val isLeagueIntroOpen: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val lazyState: LazyListState,
    private val levelContext: LevelContext,
    private val isBottomSheetOpen: MutableState<Boolean>
) {
    /**
     * Reads state.value while composing, so a change to selectedTab or showLeagueIntro recomposes
     * the item and swaps the header image and tab body together. The item parameter is not used in
     * the body.
     */
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The bottom padding is applied before the background, so the padded strip is left without
        // darkBackground and the list content clears any bottom bar.
        Box(
            modifier = Modifier.fillMaxSize()
                .padding(bottom = bottomPadding)
                .background(darkBackground)
        ) {
            // Tab 0 gets the league header and every other tab index gets the performance header,
            // so an index outside 0 and 1 still shows an image.
            HeaderWithGradient(
                image = if (state.value.selectedTab == 0) {
                    R.drawable.league_background_header
                } else {
                    R.drawable.performance_background_header
                },
                gradientColor = darkBackground,
                height = headerHeight
            )
            // spacedBy adds 20.dp between children on top of the explicit spacers, so each
            // SpacerHeight call widens its gap beyond its own height.
            Column(
                modifier = Modifier
                    .padding(top = 20.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp)
            ) {
                SpacerHeight20()
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "Insights",
                        style = typography.titleMedium,
                        color = Color.White,
                        modifier = Modifier
                            .padding(start = 20.dp, top = 5.dp)
                    )
                }
                SpacerHeight40()
                // The tab row only reports taps through onEvent and does not change the selected
                // index itself; the highlight moves once the view model updates selectedTab.
                PerformanceTabs(
                    onEvent = viewModel::onEvent,
                    typography = typography,
                    selectedIndex = state.value.selectedTab
                )
                SpacerHeight10()
                // Only indexes 0 and 1 have branches, so any other selectedTab value leaves the
                // area below the tabs empty while the header still shows.
                when (state.value.selectedTab) {
                    0 -> {
                        // The intro or the leaderboard is picked from state.showLeagueIntro.
                        // Its info action writes only the caller's isLeagueIntroOpen flag, and this
                        // block never changes state itself.
                        if (state.value.showLeagueIntro){
                            // With no league data, the intro gets a zero countdown and zero counts
                            // for both remaining and total activities.
                            val timeToJoin = leagueData?.remainingTime?: 0L
                            val remainingActivities = leagueData?.remainingActivities?: 0
                            val totalActivities = leagueData?.totalActivities?:0
                            LeaguesIntroScreen(
                                remainingTimeInMillis = timeToJoin ,
                                remainingActivities = remainingActivities,
                                totalActivities = totalActivities,
                                showLeagueIntro = OpenLeagueIntroAction(isLeagueIntroOpen),
                                eventHelper = eventHelper
                            )
                        }else {
                            // A missing rank becomes 0, which the leaderboard receives as the
                            // user's rank.
                            val userRank = leagueData?.currentRank ?: 0
                            // Elvis binds tighter than <=, so this compares lastTier ?: 0 with
                            // leagueTier ?: 0. For example, lastTier 2 and leagueTier 3 gives
                            // true, and 3 and 2 gives false. A null leagueData compares 0 with 0
                            // and gives true.
                            val joinedLeague =
                                leagueData?.lastTier ?: 0 <= leagueData?.leagueTier ?: 0
                            val timeToJoin = leagueData?.remainingTime ?: 0L
                            val promotion = leagueData?.promotionCount ?: 0
                            val demotion = leagueData?.demotionCount ?: 0
                            // Missing stats or rows fall back to empty lists, so the leaderboard
                            // renders with no badges or entries.
                            val stats = leagueData?.stats ?: listOf()
                            val data = leagueData?.data ?: listOf()
                            // lastRank and lastShownLeagueRank pass through unchanged from the
                            // caller. The appraise lambda forwards both strings in the same order.
                            LeagueLeaderboard(
                                userId = userId,
                                isPromoted = joinedLeague,
                                lastRank = lastRank,
                                lastShownLeagueRank = lastShownLeagueRank,
                                rank = userRank,
                                remainingTimeInMillis = timeToJoin,
                                promotionCount = promotion,
                                demotionCount = demotion,
                                leagueBadges = stats,
                                leaderBoard = data,
                                onUserClicked = navigateToProfileScreen,
                                onAppraiseClicked = { first, second -> onAppraiseClicked(first, second) },
                                scrollToCurrentRank = {
                                    scope.launch {
                                        // animateScrollToItem suspends and the callback does not,
                                        // so it runs in the caller's scope. This returns the outer
                                        // list to its first item when asked to scroll to the rank.
                                        lazyState.animateScrollToItem(0)
                                    }
                                },
                                showLeagueIntro = OpenLeagueIntroSecondAction(isLeagueIntroOpen),
                                eventHelper = eventHelper
                            )
                        }
                    }

                    1 -> {
                        // The whole PerformanceState snapshot is passed in, so this view
                        // recomposes on any state change. The info action only sets
                        // isBottomSheetOpen to true, and closing the sheet is left to whoever owns
                        // that flag.
                        PerformanceMyActivity(
                            onEvent = viewModel::onEvent,
                            typography = typography,
                            state = state.value,
                            onNavigate = { onNavigate(it) },
                            openInfoSheet = { isBottomSheetOpen.value = true },
                            navigateToStartCommitment = navigateToStartCommitment,
                            completedDays = completedDays,
                            commitmentStreak =commitmentStreak,
                            navigateToScratchScreen = navigateToScratchScreen,
                            hasActiveRewards = hasActiveRewards,
                            activityCompletedDates = activityCompletedDates,
                            freezeRemaining = freezeRemaining,
                            totalFreezes = totalFreezes,
                            commitmentFreezeDates = commitmentfreezeDate,
                            reloadStreakData = reloadStreakData,
                            navigateToProfileScreen = navigateToProfileScreen,
                            eventHelper = eventHelper,
                            allFreezeDates = freezeDates,
                            scrollToTop = {
                                scope.launch {
                                    // Fires on each scrollToTop call and launches a new coroutine
                                    // each time. The scroll runs in the caller's scope, so it
                                    // stops if that scope is cancelled.
                                    lazyState.animateScrollToItem(0)
                                }
                            },
                            currentStreak = currentStreak
                        )
                    }
                }

            }
        }
    }
}

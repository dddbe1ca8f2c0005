/*
 * Builds the activity part of the performance screen as a vertical stack of child composables,
 * handing each one only the streak, freeze, league or analytics data it reads. Data flows down
 * through parameters and the shared state object. User actions flow back up through the single
 * onEvent callback and the navigation lambdas, so this function keeps no state of its own. The
 * league area switches between an intro banner and ranking stats on a state flag, and the
 * statistics block appears only once analytics data has arrived.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import level.game.feature_performance.events.PerformanceEvents
import level.game.feature_performance.events.PerformanceState
import level.game.level_core.components.SpacerHeight10
import level.game.level_core.components.SpacerHeight20
import level.game.level_core.components.SpacerHeight30
import level.game.level_core.components.LevelMadeMindfullyBanner
import level.game.level_core.constants.Screens
import level.game.level_core.data.EventHelper
import level.game.level_core.domain.CommitmentStreak

// Activity section: streak freeze, highest streak, history calendar, leagues and statistics.
@Composable
fun PerformanceMyActivity(
    onEvent: (PerformanceEvents) -> Unit,
    typography: Typography,
    state: PerformanceState,
    onNavigate: (Screens) -> Unit = {},
    openInfoSheet: () -> Unit = {},
    navigateToStartCommitment: () -> Unit,
    completedDays: Int,
    commitmentStreak: List<CommitmentStreak>,
    navigateToScratchScreen: (String) -> Unit,
    hasActiveRewards: Boolean,
    activityCompletedDates: Set<LocalDate>,
    freezeRemaining: Int,
    totalFreezes: Int,
    commitmentFreezeDates: List<String>,
    reloadStreakData: () -> Unit,
    navigateToProfileScreen: (String) -> Unit,
    eventHelper: EventHelper,
    allFreezeDates: List<String>,
    scrollToTop: () -> Unit,
    currentStreak: String
) {
    // The streak freeze card and the highest streak row sit outside the spaced inner column, so
    // the gap between them comes only from the explicit spacer.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
    ) {
        // Streak freeze
        PerformanceStreakFreeze(
            freezeDate = commitmentFreezeDates,
            onEvent = onEvent,
            typography = typography,
            openInfoSheet = { openInfoSheet() },
            navigateToStartCommitment = { navigateToStartCommitment() },
            commitmentDays = commitmentStreak,
            completedDays = completedDays,
            navigateToScratchScreen = navigateToScratchScreen,
            hasActiveRewards = hasActiveRewards,
            freezeRemaining = freezeRemaining,
            totalFreezes = totalFreezes,
            reloadStreakData = reloadStreakData,
            eventHelper = eventHelper
        )
        SpacerHeight30()
        // These arguments are positional, so they must stay in the same order as the callee's
        // parameters.
        PerformanceHighestStreak(onEvent, typography, state, onNavigate, currentStreak)

        // spacedBy puts 20dp between every child, including the spacer composables, so each
        // spacer's visible gap is its own height plus 40dp.
        Column(
            verticalArrangement = Arrangement.spacedBy(20.dp),
            modifier = Modifier
                .padding(top = 40.dp)
        ) {
            // History Calendar
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .clip(RoundedCornerShape(20.dp))
                    .padding(horizontal = 20.dp)
            ) {
                // The calendar gets allFreezeDates, while the freeze card above gets only
                // commitmentFreezeDates. Completed activity dates are passed in as the selected
                // days.
                PerformanceHistoryCalendar(
                    freezeDates = allFreezeDates,
                    commitmentStreak = commitmentStreak,
                    onEvent = onEvent,
                    typography = typography,
                    state = state,
                    selectedDates = activityCompletedDates
                )
            }

            SpacerHeight10()
            Text(
                text = "Leagues",
                color = Color.White,
                style = typography.titleMedium,
                modifier = Modifier.padding(horizontal = 20.dp)
            )

            // If the intro flag is set, the join banner shows even when league data exists. If it
            // is clear, LeagueStats shows, with zero defaults when data is missing.
            if (state.showLeagueIntro) {
                // When leagueData is null, both counts fall back to 0.
                JoinLeagueBanner(
                    remainingActivities = state.leagueData?.remainingActivities ?: 0,
                    totalActivities = state.leagueData?.totalActivities ?: 0
                )
            } else {
                // The current league is the first stats entry whose current flag is exactly true,
                // so a null flag does not match. With no data or no match, null is passed.
                // Remaining time becomes 0L and rank becomes 0 when leagueData is absent.
                LeagueStats(
                    currentLeagueData = state.leagueData?.stats?.firstOrNull { it.current == true },
                    lastRank = state.lastRank,
                    lastShownLeagueRank = state.lastShownLeagueRank,
                    remainingTimeInMillis = state.leagueData?.remainingTime ?: 0L,
                    rank = state.leagueData?.currentRank ?: 0,
                    onEvent = onEvent,
                    scrollToTop = scrollToTop
                )
            }

            SpacerHeight20()
            Text(
                text = "My statistics",
                color = Color.White,
                style = typography.titleMedium,
                modifier = Modifier.padding(horizontal = 20.dp)
            )

            // Until profileAnalytics is loaded, the statistics heading above shows with nothing
            // under it.
            state.profileAnalytics?.let { profileAnalyticsResponse ->
                PerformanceActivityStats(
                    onEvent = onEvent,
                    typography = typography,
                    profileAnalytics = profileAnalyticsResponse
                )
            }

            SpacerHeight20()

            LevelMadeMindfullyBanner()
        }
    }
}

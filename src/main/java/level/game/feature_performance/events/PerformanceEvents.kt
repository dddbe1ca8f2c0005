/*
 * A closed set of screen actions; any exhaustive when over this sealed interface must handle every
 * case listed here.
 */
package level.game.feature_performance.events

import java.time.LocalDate
import java.time.YearMonth

sealed interface PerformanceEvents {
    data class LoadData(val activityCompletedDates: Set<LocalDate>) : PerformanceEvents
    data object LoadProfileAnalytics : PerformanceEvents
    data object ResetState : PerformanceEvents
    /**
     * Lambdas compare by identity, so two events with the same userId but different callbacks are
     * not equal.
     */
    data class AppraiseClicked(val userId: String, val success: () -> Unit) : PerformanceEvents
    data class ShouldShowLeagueDialog(val showLeagueDialog: Boolean) : PerformanceEvents
    /**
     * fromTab defaults to true, so only callers that pass false mark a change as not coming from a
     * tab.
     */
    data class TabSelected(val tabPosition: Int, val fromTab: Boolean = true) : PerformanceEvents
    data class LeaderboardTabChange(val tabPosition: Int) : PerformanceEvents
    data object LoadOffers : PerformanceEvents
    data class CalendarMonthChanged(val month: YearMonth, val selectedDates: Set<LocalDate>) : PerformanceEvents
    data object LoadLeagueData : PerformanceEvents
    data object LoadXPLeaderboard : PerformanceEvents
    data object LoadStreakLeaderboard : PerformanceEvents
    data class LeaderboardTypeChange(val leaderboardType: String) : PerformanceEvents
    /**
     * The date arrives as a String, unlike the LocalDate values in LoadData and
     * CalendarMonthChanged.
     */
    data class FreezeStreak(val dateToFreeze: String, val reloadStreakData: () -> Unit) : PerformanceEvents
}

/*
 * Holds the immutable state of a streak leaderboard screen: the user's profile and streak figures,
 * current and all-time leaderboard lists, tab selection, a calendar's month and picked dates,
 * commitment progress, and freeze and recovery values. The generated copy() lets single fields be
 * replaced.
 */
package level.game.feature_streak_leaderboard.events

import java.time.LocalDate
import java.time.YearMonth
import level.game.level_core.data.StreakLeaderBoardData
import level.game.level_core.domain.CommitmentStreak

/**
 * month defaults to YearMonth.now(), read from the system clock at each construction.
 * commitmentCompletedPercentage is stored as given and is not derived from completed and total
 * days here.
 */
data class StreakLeaderboardState(

    val userId: String = "",

    val isLoading: Boolean = false,

    val userName: String = "",

    val userImageUrl: String = "",

    val userLevel: String = "",

    val userStreak: Int = 0,

    val userXP: String = "0",

    val userHighestStreak: Int = 0,

    val txtStreakTitle: String = "My Current Streak",

    val streakLeaderboard: List<StreakLeaderBoardData> = emptyList(),

    val userRank: Int = 0,
    val userHighestRank: Int = 0,

    val allTimeStreakLeaderboard: List<StreakLeaderBoardData> = emptyList(),


    val selectedTab: Int = 0,


    val isCalendarVisible: Boolean = false,

    val month: YearMonth = YearMonth.now(),

    val calendarSelectedDates: Set<LocalDate> = emptySet(),

    val commitmentCompletedDays: Int = 0,

    val commitmentTotalDays: Int = 7,


    val commitmentCompletedPercentage: Float = 0.0f,

    val commitmentDaysData: List<CommitmentStreak> = emptyList(),

    val freezeRemaining: Int = 1,

    val totalFreeze: Int = 0,

    val isRecoveryAvailable: Boolean = false,

    val leaderboardType: String = "Streak"


)

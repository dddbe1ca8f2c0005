/*
 * Holds everything the performance screen shows: loading status, profile details, streak and XP
 * figures, the streak and XP leaderboards, calendar selection, shop offers and league progress.
 * The class only carries data and defaults; another part of the program builds and replaces it.
 * Most properties are read-only, so a change normally means a new instance made with copy().
 */
package level.game.feature_performance.events

import java.time.LocalDate
import java.time.YearMonth
import level.game.feature_performance.data.LeagueResponse
import level.game.level_core.data.StreakLeaderBoardData
import level.game.level_core.data.XPShopOfferItem
import level.game.level_core.domain.ProfileAnalyticsResponse

/**
 * Every property has a default, so a no-argument instance is a valid empty state. The default
 * calendarMonth is read from the clock each time an instance is built without one. The data class
 * equality covers every property, including the two var properties that can change in place.
 */
data class PerformanceState(

    val loading: Boolean=false,
    var streakFreezeToolTipShown:Boolean=true,
    var selectedTab: Int = 0,
    val leaderboardTab: Int = 0,
    val userName: String = "",
    val userImageUrl: String = "",
    val userLevel: String = "",
    val userStreak: Int = 0,
    val userXP: String ="0",
    val userHighestStreak : Int = -1,
    val txtStreakTitle : String = "My Current Streak",
    val streakLeaderboard: Pair<List<StreakLeaderBoardData>, List<StreakLeaderBoardData>> = Pair(emptyList(), emptyList()),
    val xpLeaderBoard: Pair<List<StreakLeaderBoardData>, List<StreakLeaderBoardData>> = Pair(emptyList(), emptyList()),
    val userRank: Int = 0,
    val userHighestRank: Int = 0,
    val allTimeStreakLeaderboard: List<StreakLeaderBoardData> = emptyList(),
    val calendarMonth: YearMonth = YearMonth.now(),
    val profileAnalytics: ProfileAnalyticsResponse? = null,
    val offerList : List<XPShopOfferItem> = emptyList(),
    val showLeaderboardOption : Boolean = false,
    val leaderboardType : String = "XP",
    val calendarSelectedDates: Set<LocalDate> = emptySet(),
    val currentVisibleLeaderboard: List<StreakLeaderBoardData> = emptyList(),
    val userId: String = "",
    val showLeagueIntro: Boolean = true,
    val leagueData: LeagueResponse? = null,
    val shouldShowLeagueDialog: Boolean = false,
    val leagueChange: Int =0,
    val lastRank : Int = 30,
    val enteredLeague:Boolean = false,
    val lastShownLeagueRank : Int = -30,
    val lastLeague:Int =0

)

/*
 * Plain holder for streak totals, recovery count, per-day activity records and flags for today's
 * place in the streak.
 */
package level.game.feature_streak_widget.data

data class StreakHistoryData(
    val currentStreak: Int,
    val longestStreak: Int,
    val recoveries: Int,
    val stats: List<StreakActivities>,
    val streaks: List<Int>,
    val todayInStreak: Boolean,
    val withinCurrentStreak: Boolean
)

/*
 * Event callback that accepts any StreakLeaderboardEvents value and does nothing with it.
 */
package level.game.feature_streak_leaderboard.presentation

import level.game.feature_streak_leaderboard.events.StreakLeaderboardEvents

object StreakLeaderBoardHeaderEventsNoOp: (StreakLeaderboardEvents) -> Unit {
    override fun invoke(p1: StreakLeaderboardEvents) {}
}

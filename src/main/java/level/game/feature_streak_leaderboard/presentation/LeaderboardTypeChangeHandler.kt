/*
 * Adapts a string callback into the screen's event callback: each leaderboard name it receives
 * becomes a LeaderboardTypeChange event.
 */
package level.game.feature_streak_leaderboard.presentation

import level.game.feature_streak_leaderboard.events.StreakLeaderboardEvents

internal class LeaderboardTypeChangeHandler(
    private val onEvent: (StreakLeaderboardEvents) -> Unit
) : (String) -> Unit {
    /**
     * The name is passed through without checks, so an empty or unknown name still produces an
     * event.
     */
    override fun invoke(leaderboardName: String) {
        onEvent(
            StreakLeaderboardEvents.LeaderboardTypeChange(
                leaderboardName
            )
        )
    }
}

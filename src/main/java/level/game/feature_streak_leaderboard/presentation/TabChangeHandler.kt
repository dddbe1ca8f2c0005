/*
 * Turns a selected tab index into an OnTabChange event for onEvent; index 2 becomes
 * OnTabChange(2), unchecked.
 */
package level.game.feature_streak_leaderboard.presentation

import level.game.feature_streak_leaderboard.events.StreakLeaderboardEvents

internal class TabChangeHandler(
    private val onEvent: (StreakLeaderboardEvents) -> Unit
) : (Int) -> Unit {
    override fun invoke(index: Int) {
        onEvent(
            StreakLeaderboardEvents.OnTabChange(index)
        )
    }
}

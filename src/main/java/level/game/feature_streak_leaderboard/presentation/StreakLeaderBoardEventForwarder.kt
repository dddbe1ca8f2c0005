/*
 * Sends every StreakLeaderboardEvents it receives straight to the view model's onEvent, unchanged
 * and in call order.
 */
package level.game.feature_streak_leaderboard.presentation

import level.game.feature_streak_leaderboard.events.StreakLeaderboardEvents

internal class StreakLeaderBoardEventForwarder(
    private val viewModel: StreakLeaderboardViewModel
) : (StreakLeaderboardEvents) -> Unit {
    override fun invoke(event: StreakLeaderboardEvents) {
        viewModel.onEvent(event)
    }
}

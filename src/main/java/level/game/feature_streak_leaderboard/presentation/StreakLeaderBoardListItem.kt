/*
 * Holds the leaderboard state, typography and event callback, and renders StreakLeaderBoardHeader
 * with exactly those values when Content runs inside a lazy list item.
 */
package level.game.feature_streak_leaderboard.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.feature_streak_leaderboard.events.StreakLeaderboardEvents
import level.game.feature_streak_leaderboard.events.StreakLeaderboardState

internal class StreakLeaderBoardHeaderItem(
    private val state: StreakLeaderboardState,
    private val typography: Typography,
    private val onEvent: (StreakLeaderboardEvents) -> Unit
) {
    /**
     * As an extension on LazyItemScope, this can only be called from a lazy list item block; the
     * scope itself goes unused here.
     */
    @Composable
    fun LazyItemScope.Content() {
        StreakLeaderBoardHeader(
            state = state,
            typography = typography,
            onEvent = onEvent
        )
    }
}

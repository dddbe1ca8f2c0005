/*
 * Renders the shared StreakLeaderBoardList inside a lazy list item, feeding it the selected tab,
 * leaderboard data, leaderboard type and user id from the state. Tab and type selections are
 * turned into screen events by handler objects, while profile navigation goes straight through.
 */
package level.game.feature_streak_leaderboard.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import level.game.feature_streak_leaderboard.events.StreakLeaderboardEvents
import level.game.feature_streak_leaderboard.events.StreakLeaderboardState
import level.game.level_core.components.StreakLeaderBoardList

internal class StreakLeaderBoardTabItem(
    private val state: StreakLeaderboardState,
    private val typography: Typography,
    private val onEvent: (StreakLeaderboardEvents) -> Unit,
    private val navigateToUserProfile: (String) -> Unit
) {
    @Composable
    fun LazyItemScope.Content() {
        StreakLeaderBoardList(
            selectedTab = state.selectedTab,
            typography = typography,
            streakLeaderboard = state.streakLeaderboard,
            onTabChange = remember(onEvent) { TabChangeHandler(onEvent) },
            onLeaderboardTypeChange = remember(onEvent) { LeaderboardTypeChangeHandler(onEvent) },
            navigateToUserProfile = navigateToUserProfile,
            currentLeaderboardType = state.leaderboardType,
            currentUserId = state.userId
        )
    }
}

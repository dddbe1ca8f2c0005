/*
 * Draws the current user's summary card from StreakLeaderboardState: a round 60dp picture beside a
 * column of text lines. The column holds the name, level with XP, current and best streak, and the
 * rank when there is one. The card only reads the state it is given.
 */
package level.game.feature_streak_leaderboard.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import level.game.feature_streak_leaderboard.events.StreakLeaderboardEvents
import level.game.feature_streak_leaderboard.events.StreakLeaderboardState
import level.game.level_core.extensions.loadImageForThisUrl

/** The user's own card above the leaderboard: picture, name, level and XP, current and best streak, rank. */
@Composable
internal fun StreakLeaderBoardHeader(
    state: StreakLeaderboardState,
    typography: Typography,
    onEvent: (StreakLeaderboardEvents) -> Unit
) {
    Row(Modifier.fillMaxWidth().padding(20.dp), Arrangement.spacedBy(15.dp), Alignment.CenterVertically) {
        // Clipping to CircleShape crops the 60 by 60 image into a round avatar.
        loadImageForThisUrl(state.userImageUrl, Modifier.clip(CircleShape), width = 60.dp, height = 60.dp)
        Column {
            Text(state.userName, color = Color.White, style = typography.titleMedium)
            Text("Level ${state.userLevel} · ${state.userXP} XP", color = Color.White, style = typography.bodySmall)
            // The label comes from state.txtStreakTitle, so a title "Streak" with streaks 5 and 12
            // renders as "Streak: 5 (best 12)".
            Text("${state.txtStreakTitle}: ${state.userStreak} (best ${state.userHighestStreak})", color = Color.White, style = typography.bodySmall)
            // A rank of 0 or below omits the line entirely; a rank of 3 shows "Rank #3".
            if (state.userRank > 0) Text("Rank #${state.userRank}", color = Color.White, style = typography.bodySmall)
        }
    }
}

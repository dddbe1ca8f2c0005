package level.game.feature_profile.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import level.game.level_core.domain.ActivityHistory
import level.game.level_core.ui.coachCardBackgroundColor
import level.game.level_core.ui.diaryDeleteButtonTint
import level.game.level_core.ui.diaryWriteButtonBg
import level.game.level_core.ui.lightPurple
import level.game.level_resources.R

// ── All Time Stats Section ─────────────────────────────────────────────────────

@Composable
private fun AllTimeStatsSection(
    typography: Typography,
    highestStreak: Int,
    totalActivities: Int,
) {
    // Both stats stack vertically 10dp apart, with total activities above highest streak.
    Column(
        modifier = Modifier.padding(horizontal = 20.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        // Total Activities card
        AllTimeStatItem(
            typography = typography,
            icon = R.drawable.ic_xp,
            label = "Total Activities Completed",
            value = totalActivities
        )

        // Highest Streak card
        AllTimeStatItem(
            typography = typography,
            icon = R.drawable.streak_days_done_fire,
            label = "Highest Streak",
            value = highestStreak
        )
    }
}

// ── Completed Activities Section ──────────────────────────────────────────────

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun CompletedActivitiesSection(
    typography: Typography,
    history: ActivityHistory?,
    cardWidth: Dp,
    cardHeight: Dp,
) {
    // Responsive: wrap if screen is narrow
    FlowRow(
        modifier = Modifier
            .padding(start = 20.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(20.dp),
        verticalArrangement = Arrangement.spacedBy(20.dp)
    ) {
        // A null history, or a null entry for one activity, shows that card with a count and XP of
        // 0 instead of hiding it, so all four cards always render in this fixed order.
        CompletedActivityCard(
            typography = typography,
            title = "Meditation",
            count = history?.meditation?.count ?: 0,
            backgroundColor = diaryWriteButtonBg,
            cardWidth = cardWidth,
            cardHeight = cardHeight,
            xp = history?.meditation?.xp ?: 0
        )
        CompletedActivityCard(
            typography = typography,
            title = "Workout",
            count = history?.workout?.count ?: 0,
            backgroundColor = coachCardBackgroundColor,
            cardWidth = cardWidth,
            cardHeight = cardHeight,
            xp = history?.workout?.xp ?: 0
        )
        CompletedActivityCard(
            typography = typography,
            title = "Music",
            count = history?.music?.count ?: 0,
            backgroundColor = diaryDeleteButtonTint,
            cardWidth = cardWidth,
            cardHeight = cardHeight,
            xp = history?.music?.xp ?: 0
        )
        // Cards keep the fixed cardWidth with 20dp gaps, so each row takes as many as fit. For
        // example, two 150dp cards need 320dp of the width left after the start padding, and on a
        // narrower row the second card wraps below the first.
        CompletedActivityCard(
            typography = typography,
            title = "Sleep",
            count = history?.sleep?.count ?: 0,
            backgroundColor = lightPurple,
            cardWidth = cardWidth,
            cardHeight = cardHeight,
            xp = history?.sleep?.xp ?: 0
        )
    }
}

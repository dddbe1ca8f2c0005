/*
 * Renders the meditation entry of the activity stats as a PerformanceActivityStatCard inside a
 * lazy list item. It takes the session count and XP from the profile analytics' activityHistory
 * and uses the meditation tint as the background.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.level_core.domain.ProfileAnalyticsResponse
import level.game.level_core.ui.performanceStatsMeditationTint
import level.game.level_resources.R

@Composable
internal fun LazyItemScope.PerformanceActivityStats11(typography: Typography, profileAnalytics: ProfileAnalyticsResponse) {
    val activityHistory = profileAnalytics.activityHistory
    // A null activityHistory or meditation entry gives 0 sessions and 0 XP. Clicking the card runs
    // MeditationStatsCardEmptyAction, which does nothing.
    PerformanceActivityStatCard(
        typography = typography,
        label = "Meditation",
        countLabel = "Sessions",
        icon = R.drawable.explore_meditation,
        count = activityHistory?.meditation?.count ?: 0,
        xp = activityHistory?.meditation?.xp ?: 0,
        background = performanceStatsMeditationTint,
        onClick = MeditationStatsCardEmptyAction
    )
}

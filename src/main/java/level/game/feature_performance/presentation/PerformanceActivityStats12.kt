/*
 * Renders the workout entry of the activity stats as a PerformanceActivityStatCard in a lazy list
 * item. It reads the count and XP from activityHistory.workout and uses levelYellow as the
 * background.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.level_core.domain.ProfileAnalyticsResponse
import level.game.level_core.ui.levelYellow
import level.game.level_resources.R

@Composable
internal fun LazyItemScope.PerformanceActivityStats12(typography: Typography, profileAnalytics: ProfileAnalyticsResponse) {
    val activityHistory = profileAnalytics.activityHistory
    // A null activityHistory or workout entry gives 0 sessions and 0 XP. The click action is the
    // empty WorkoutStatsCardEmptyAction.
    PerformanceActivityStatCard(
        typography = typography,
        label = "Workout",
        countLabel = "Sessions",
        icon = R.drawable.explore_body,
        count = activityHistory?.workout?.count ?: 0,
        xp = activityHistory?.workout?.xp ?: 0,
        background = levelYellow,
        onClick = WorkoutStatsCardEmptyAction
    )
}

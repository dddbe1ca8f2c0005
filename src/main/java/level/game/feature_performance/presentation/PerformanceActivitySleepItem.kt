/*
 * Lazy-list item content that draws the sleep activity stat card from profile analytics, wired to
 * the no-op PerformanceActivitySleepClick handler.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import level.game.level_core.domain.ProfileAnalyticsResponse
import level.game.level_core.ui.purpleIconColor
import level.game.level_resources.R

/**
 * Same shape as the music item, differing only in labels, icon, color and the sleep branch of
 * activityHistory.
 */
private class PerformanceActivitySleepItem(
    private val typography: Typography,
    private val profileAnalytics: ProfileAnalyticsResponse?
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        PerformanceActivityStatCard(
            modifier = Modifier,
            onClick = PerformanceActivitySleepClick,
            typography = typography,
            title = "Sleep",
            subtitle = "Sessions",
            count = profileAnalytics?.activityHistory?.sleep?.count ?: 0,
            xp = profileAnalytics?.activityHistory?.sleep?.xp ?: 0,
            iconRes = R.drawable.explore_sleep,
            iconColor = purpleIconColor
        )
    }
}

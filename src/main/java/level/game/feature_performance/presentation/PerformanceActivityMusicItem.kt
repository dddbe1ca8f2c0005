/*
 * Lazy-list item content that draws the music activity stat card from profile analytics, using the
 * shared PerformanceActivityMusicClick handler.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import level.game.level_core.domain.ProfileAnalyticsResponse
import level.game.level_core.ui.levelPinkColor
import level.game.level_resources.R

/**
 * Holds the typography and possibly-null analytics captured when the list is built; the
 * LazyItemScope receiver is not used.
 */
private class PerformanceActivityMusicItem(
    private val typography: Typography,
    private val profileAnalytics: ProfileAnalyticsResponse?
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        PerformanceActivityStatCard(
            modifier = Modifier,
            onClick = PerformanceActivityMusicClick,
            typography = typography,
            title = "Music",
            subtitle = "Sounds",
            count = profileAnalytics?.activityHistory?.music?.count ?: 0,
            xp = profileAnalytics?.activityHistory?.music?.xp ?: 0,
            iconRes = R.drawable.explore_music,
            iconColor = levelPinkColor
        )
    }
}

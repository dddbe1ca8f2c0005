package level.game.feature_performance.presentation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import level.game.feature_performance.data.Stats

// Content of the animated league badge for the given index.
@Composable
internal fun AnimatedContentScope.LeagueBadgeAnimatedContent(leagueBadges: List<Stats>, isPromoted: Boolean, index: Int) {
    // index must be within leagueBadges, or the lookup throws IndexOutOfBoundsException.
    LeagueBadge(leagueBadges[index].imageUrl, leagueBadges[index].completed, leagueBadges[index].current, isPromoted)
}

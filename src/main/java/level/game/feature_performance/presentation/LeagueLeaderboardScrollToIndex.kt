/*
 * Animates a pager to a given page over 2000 ms after a 200 ms delay, with LinearOutSlowInEasing
 * so the motion slows near the target.
 */
package level.game.feature_performance.presentation

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState

internal suspend fun leagueLeaderboardScrollToIndex(pagerState: PagerState, indexOfCurrent: Int) {
    // Suspends until the scroll animation finishes or the calling coroutine is cancelled.
    pagerState.animateScrollToPage(indexOfCurrent, animationSpec = tween(durationMillis = 2000, delayMillis = 200, easing = LinearOutSlowInEasing))
}

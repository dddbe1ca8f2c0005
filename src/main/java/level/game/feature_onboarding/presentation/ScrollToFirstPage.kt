/*
 * Animates the pager to index 1, which is the second page.
 */
package level.game.feature_onboarding.presentation

import androidx.compose.foundation.pager.PagerState

internal suspend fun scrollToFirstPage(pagerState: PagerState) {
    pagerState.animateScrollToPage(page = 1)
}

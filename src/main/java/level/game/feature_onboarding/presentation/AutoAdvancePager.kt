/*
 * Waits, then animates the pager to the page after the current one.
 */
package level.game.feature_onboarding.presentation

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.delay

internal suspend fun autoAdvancePager(pagerState: PagerState) {
    // Page 0 waits 3000 ms and any other page waits 5000 ms.
    val delayMs = if (pagerState.currentPage == 0) 3000L else 5000L
    delay(delayMs)
    pagerState.animateScrollToPage(page = pagerState.currentPage + 1)
}

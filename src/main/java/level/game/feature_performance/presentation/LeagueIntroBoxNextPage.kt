package level.game.feature_performance.presentation

import androidx.compose.foundation.pager.PagerState

// Moves to the next intro page, wrapping around to the first one.
internal suspend fun leagueIntroBoxNextPage(pagerState: PagerState) {
    // Example with 3 pages: from page 2, (2 + 1) % 3 = 0. The jump is not animated. pageCount must
    // be non-zero, since % 0 throws ArithmeticException.
    pagerState.scrollToPage((pagerState.currentPage + 1) % pagerState.pageCount)
}

/*
 * Suspending helpers that wait 200 milliseconds, then ask the requester to bring its content into
 * view; both bodies do the same thing.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
private suspend fun scrollReviewIntoView(bringIntoViewRequester: BringIntoViewRequester) {
    // Because delay suspends, cancelling the calling coroutine during the wait skips the scroll.
    delay(200)
    bringIntoViewRequester.bringIntoView()
}

@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
internal suspend fun scrollReviewIntoViewOnFocus(bringIntoViewRequester: BringIntoViewRequester) {
    delay(200)
    bringIntoViewRequester.bringIntoView()
}

/*
 * Waits 200 ms, then asks the requester to scroll its target into view; cancellation during the
 * wait skips the request.
 */
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package level.game.feature_post_activity.presentation

import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

private suspend fun scrollFieldIntoView(relocationRequester: BringIntoViewRequester) {
    delay(200L)
    relocationRequester.bringIntoView()
}

/*
 * Suspends for 200 ms, then asks the requester to bring its element into view, so it must be
 * called from a coroutine.
 */
package level.game.feature_my_subscription.presentation

import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

@OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
internal suspend fun relocateAfterFocus(relocationRequester: BringIntoViewRequester) {
    delay(200)
    relocationRequester.bringIntoView()
}

/*
 * Waits 200 milliseconds, then asks the requester to bring its element into view. It suspends, so
 * it must run inside a coroutine.
 */
package level.game

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester
import kotlinx.coroutines.delay

@OptIn(ExperimentalFoundationApi::class)
internal class RelocationDelay(private val relocationRequester: BringIntoViewRequester) {
    suspend fun run() {
        delay(200)
        relocationRequester.bringIntoView()
    }
}

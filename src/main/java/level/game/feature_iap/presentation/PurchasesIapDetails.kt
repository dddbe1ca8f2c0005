/*
 * Animates a lazy list to the item after its first visible one, so it must be called from a
 * coroutine.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.lazy.LazyListState
import kotlin.math.min

private suspend fun LazyListState.scrollToNextItem() {
    val nextIndex = min(firstVisibleItemIndex + 1, layoutInfo.totalItemsCount)
    animateScrollToItem(nextIndex)
}

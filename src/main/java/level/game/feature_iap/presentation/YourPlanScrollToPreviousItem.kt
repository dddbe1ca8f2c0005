/*
 * Animates the list back by one item from the first visible index, clamped at zero.
 */
package level.game.feature_iap.presentation

import androidx.compose.foundation.lazy.LazyListState

private suspend fun scrollToPreviousItem(state: LazyListState) {
    state.animateScrollToItem(maxOf(state.firstVisibleItemIndex - 1, 0))
}

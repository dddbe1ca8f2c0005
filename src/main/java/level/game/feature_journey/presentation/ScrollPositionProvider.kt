package level.game.feature_journey.presentation

import androidx.compose.foundation.lazy.LazyListState

/**
 * Example: item index 3 with offset 40 gives 3 * 100 + 40 = 340.
 */
internal class ScrollPositionProvider(
    private val lazyListState: LazyListState,
) : () -> Int {
    // Approximate scroll position, counting each item above as 100 units
    override fun invoke(): Int =
        lazyListState.firstVisibleItemScrollOffset + lazyListState.firstVisibleItemIndex * 100
}

/*
 * Animates a lazy list one item forward when invoked, launching the suspend scroll in the supplied
 * coroutine scope.
 */
package level.game.feature_course_ad.presentation

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ScrollToNextItemAction(
    private val coroutineScope: CoroutineScope,
    private val lazyListState: LazyListState
) : Function0<Unit> {
    override fun invoke() {
        coroutineScope.launch {
            // A first visible index of 3 scrolls to item 4.
            this@ScrollToNextItemAction.lazyListState.animateScrollToItem(this@ScrollToNextItemAction.lazyListState.firstVisibleItemIndex + 1)
        }
    }
}

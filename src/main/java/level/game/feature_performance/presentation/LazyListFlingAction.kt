/*
 * Animates the lazy list upward on each call, launching the scroll in the given scope.
 */
package level.game.feature_performance.presentation

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LazyListFlingAction(
    private val scope: CoroutineScope,
    private val lazyState: LazyListState
) : () -> Unit {
    override fun invoke() {
        scope.launch {
            // A negative pixel delta scrolls back toward the start of the list.
            lazyState.animateScrollBy(-2000f)
        }
    }
}

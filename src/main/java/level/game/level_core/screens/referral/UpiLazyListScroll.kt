/*
 * Starts a coroutine in the given scope that animates the list forward by a fixed distance on each
 * call.
 */
package level.game.level_core.screens.referral

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class UpiLazyListScroll(
    private val scope: CoroutineScope,
    private val lazyList: LazyListState
) : Function0<Unit> {
    override fun invoke() {
        scope.launch {
            // Dp.value yields the plain number 250, which animateScrollBy reads as pixels.
            lazyList.animateScrollBy(250.dp.value)
        }
    }
}

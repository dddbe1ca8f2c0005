/*
 * Click handler that animates the pager one page back whenever it is invoked from the UI.
 */
package level.game.level_core.components

import androidx.compose.animation.core.tween
import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PreviousPageClick(
    private val coroutineScope: CoroutineScope,
    private val pagerState: PagerState
) : () -> Unit {
    override fun invoke() {
        // Each invocation launches its own coroutine, and the target page is read from currentPage
        // when that coroutine runs.
        coroutineScope.launch {
            pagerState.animateScrollToPage(pagerState.currentPage - 1, animationSpec = tween(500))
        }
    }
}

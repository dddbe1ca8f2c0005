/*
 * Scrolls the lazy list downward with an animation, but only when recently played data exists. The
 * work runs in a coroutine launched in the supplied scope, so invoke returns before the scroll
 * starts. The distance is eight card heights, in the list's pixel units.
 */
package level.game.feature_sleep.presentation

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.launch

private class ScrollToRecentlyPlayed(
    private val state: SleepUiState,
    private val scope: CoroutineScope,
    private val lazyListState: LazyListState,
    private val categoryCardHeight: Float,
) : () -> Unit {
    override fun invoke() {
        // If the list is empty, no coroutine is launched and the list stays where it is.
        if (state.recentlyPlayedSleepData.isNotEmpty()) {
            scope.launch {
                // Wait one frame so the list is laid out before scrolling.
                awaitFrame()
                // The offset is relative to the current position. With a card height of 200f, the
                // list moves 1600 pixels over 1000 ms.
                lazyListState.animateScrollBy(
                    value = categoryCardHeight * 8,
                    animationSpec = tween(1000),
                )
            }
        }
    }
}

/*
 * Scrolls the category list down by eight card heights over one second, but only when recently
 * played sleep data is present.
 */
package level.game.feature_sleep.presentation

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.awaitFrame
import kotlinx.coroutines.launch

// Start the on-screen animated scroll when there is recently played content.
private class ScrollCategoryList(
    private val state: SleepUiState,
    private val scope: CoroutineScope,
    private val lazyListState: LazyListState,
    private val categoryCardHeight: Float,
) : Function0<Unit> {
    override fun invoke() {
        // With no recently played items nothing launches, so the list keeps its position.
        if (state.recentlyPlayedSleepData.isNotEmpty()) {
            scope.launch {
                // Suspends until the next frame before scrolling begins.
                awaitFrame()
                // animateScrollBy takes pixels, so the card height must be in pixels; for example,
                // 120f scrolls 960 pixels.
                lazyListState.animateScrollBy(categoryCardHeight * 8, tween(durationMillis = 1000))
            }
        }
    }
}

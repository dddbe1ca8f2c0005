/*
 * Collects scroll positions and stores a scaled float offset in shared Compose state on each
 * emission.
 */
package level.game.feature_journey.presentation

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.flow.FlowCollector

internal class ScrollOffsetCollector(
    private val density: Float,
    private val scrollOffset: MutableState<Float>,
) : FlowCollector<Int> {
    override suspend fun emit(scrollPosition: Int) {
        scrollOffset.value = setScrollOffset(
            scrollPosition = scrollPosition,
            density = density,
        )
    }

    private companion object {
        private fun setScrollOffset(
            scrollPosition: Int,
            density: Float,
        ): Float {
            // Example: position 525 at density 2 gives 525 / 2.625 = 200, times 2 = 400, times
            // 0.38 = 152.
            return (scrollPosition / 2.625f) * density * 0.38f
        }
    }
}

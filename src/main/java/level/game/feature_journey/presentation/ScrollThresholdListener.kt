/*
 * The once-only behaviour rests on the shared JourneyState.isScrolled flag, and the scroll runs in
 * a coroutine on the given scope.
 */
package level.game.feature_journey.presentation

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import level.game.level_core.components.LevelContext

/**
 * Scrolls the journey list once, when the reported offset plus 100dp goes past the screen height.
 */
internal class ScrollThresholdListener(
    private val state: JourneyState,
    private val levelContext: LevelContext,
    private val scope: CoroutineScope,
    private val lazyListState: LazyListState,
    private val density: Float
) : Function1<Dp, Unit> {
    
    override fun invoke(threshold: Dp) {
        // For example, 700dp on an 800dp screen sums to exactly 800dp and does not trigger, but
        // 701dp does.
        if (!state.isScrolled && (100.dp + threshold) > levelContext.screenHeight) {
            // The flag is set before launching, so calls that arrive during the scroll don't start
            // another one.
            state.isScrolled = true
            scope.launch {
                scrollJourneyToCenter(lazyListState, threshold.value, density, levelContext)
            }
        }
    }
}

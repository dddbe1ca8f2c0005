package level.game.feature_journey.presentation

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.unit.dp
import level.game.level_core.components.LevelContext

// Scrolls so that the given height ends up in the middle of the screen.
suspend fun scrollJourneyToCenter(
    lazyListState: LazyListState,
    yHeight: Float,
    density: Float,
    levelContext: LevelContext
) {
    // The height is scaled by density. For example, 100 at density 2 gives 200.
    val summary = yHeight * density
    val screenHeight0 = levelContext.screenHeight.value * density
    // With 200 and a screen height of 800, the offset is 200 - 400 = -200, which scrolls back by
    // 200.
    val start = summary.dp.value - screenHeight0 * .5f
    // The scroll is animated over 1000 ms with no start delay.
    lazyListState.animateScrollBy(
        start,
        animationSpec = tween(1000, 0)
    )

}

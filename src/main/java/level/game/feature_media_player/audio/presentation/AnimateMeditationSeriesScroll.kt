package level.game.feature_media_player.audio.presentation

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.android.awaitFrame

/**
 * Waits one frame, then slowly scrolls the list down by three thumbnail heights.
 */
internal suspend fun animateMeditationSeriesScroll(lazyListState: LazyListState, thumbnailH: Float) {
    // Waits for the next frame before scrolling starts.
    awaitFrame()
    // The distance is in pixels over 2000 ms. For example, thumbnailH 200 scrolls 600 px in two
    // seconds.
    lazyListState.animateScrollBy(
        thumbnailH * 3,
        animationSpec = tween(2000)
    )
}

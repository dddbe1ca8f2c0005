/*
 * A suspending callback that animates a lazy list forward by a fixed distance.
 */
package level.game.feature_iap.presentation

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class SeriesDropDownItemScrollBy(
    private val lazyListState: LazyListState,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // Scrolls 1000 pixels over 1000 ms without reading the scope argument; the call suspends
        // until the animation finishes or is cancelled.
        lazyListState.animateScrollBy(
            value = 1000F,
            animationSpec = tween(durationMillis = 1000),
        )
    }
}

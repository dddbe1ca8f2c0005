/*
 * A suspending action that moves a lazy list ahead by a set amount with animation.
 */
package level.game.feature_iap.presentation

import androidx.compose.animation.core.tween
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

class SeriesDropDownItemScrollByCopy(
    private val lazyListState: LazyListState,
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The list moves 1000 pixels toward its end over one second, and the call returns only
        // once the scroll has finished or been cancelled.
        lazyListState.animateScrollBy(
            value = 1000F,
            animationSpec = tween(durationMillis = 1000),
        )
    }
}

package level.game.feature_course_ad.presentation

import androidx.compose.foundation.lazy.LazyListState
import level.game.level_core.extensions.autoScroll

/**
 * Never returns normally; only an exception such as cancellation ends it.
 */
suspend fun courseAdPageAutoScroll(
    lazyListState: LazyListState
) {
    // Keeps auto-scrolling for as long as the coroutine is active.
    while (true) {
        lazyListState.autoScroll()
    }
}

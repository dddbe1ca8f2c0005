/*
 * Waits 200 ms, sets isVisible to true, waits 5500 ms more, then calls onAnimationFinished;
 * cancellation skips the remaining steps.
 */
package level.game.level_core.components

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

private suspend fun animatedTextSequence(
    onAnimationFinished: () -> Unit,
    isVisible: MutableState<Boolean>
) {
    delay(200)
    isVisible.value = true
    delay(5500L)
    onAnimationFinished()
}

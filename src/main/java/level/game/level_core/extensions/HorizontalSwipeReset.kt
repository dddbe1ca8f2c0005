/*
 * Returns swipe state to its start through the shared holders: the offset goes back to zero and
 * the gesture is marked not consumed.
 */
package level.game.level_core.extensions

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState

private class HorizontalSwipeReset(
    private val swipeOffset: MutableFloatState,
    private val gestureConsumed: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        swipeOffset.floatValue = 0f
        gestureConsumed.value = false
    }
}

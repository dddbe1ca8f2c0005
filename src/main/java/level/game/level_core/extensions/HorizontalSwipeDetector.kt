package level.game.level_core.extensions

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Adds horizontal drag deltas to swipeOffset; with sensitivity 100, moves of 60 then 50 px reach
 * 110 and fire onSwipeRight once.
 */
suspend fun PointerInputScope.detectHorizontalSwipe(
    swipeOffset: MutableFloatState,
    gestureConsumed: MutableState<Boolean>,
    sensitivity: Int,
    onSwipeRight: () -> Unit,
    onSwipeLeft: () -> Unit
) {
    detectHorizontalDragGestures(
        onDragEnd = {
            // Reset the swipe state once the drag ends
            swipeOffset.floatValue = 0f
            gestureConsumed.value = false
        },
        onDragCancel = {
            // Reset the swipe state if the drag is cancelled
            swipeOffset.floatValue = 0f
            gestureConsumed.value = false
        },
        onHorizontalDrag = { _, dragAmount ->
            swipeOffset.floatValue += dragAmount

            // Check if the swipe offset has exceeded the sensitivity threshold
            if (swipeOffset.floatValue > sensitivity) {
                // Rightward swipe
                if (!gestureConsumed.value) {
                    onSwipeRight()
                    // Marking the gesture consumed stops later moves past the threshold from
                    // firing again; only onDragEnd or onDragCancel clears it.
                    gestureConsumed.value = true
                }
            } else if (swipeOffset.floatValue < -sensitivity) {
                // Leftward swipe
                if (!gestureConsumed.value) {
                    onSwipeLeft()
                    gestureConsumed.value = true
                }
            }
        }
    )
}

/**
 * Calls onSwipeLeft or onSwipeRight once per drag that moves more than sensitivity px that way.
 */
fun Modifier.horizontalSwipeListener(
    sensitivity: Int,
    onSwipeLeft: () -> Unit = {},
    onSwipeRight: () -> Unit = {}
): Modifier = composed {
    val swipeOffset = remember { mutableFloatStateOf(0f) }
    val gestureConsumed = remember { mutableStateOf(false) }
    pointerInput(sensitivity) {
        detectHorizontalSwipe(swipeOffset, gestureConsumed, sensitivity, onSwipeRight, onSwipeLeft)
    }
}

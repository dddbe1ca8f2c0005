/*
 * Reveals five community messages one by one with a typing indicator, then marks them seen,
 * scrolls down and reports completion. Progress lives in caller-owned mutable states, and messages
 * already seen get the final state at once with no delays.
 */
package level.game.ui

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.CommunityChatsTypingSequence(
    areCommunityMessagesSeen: Boolean,
    onCommunityMessagesSeen: () -> Unit,
    areMessagesSeen: MutableState<Boolean>,
    numberOfMessages: MutableIntState,
    isTyping: MutableState<Boolean>,
    scrollState: ScrollState,
    maxHeight: Float
) {
    if (areCommunityMessagesSeen) {
        areMessagesSeen.value = true
        numberOfMessages.value = 5
        isTyping.value = false
        return
    }
    // A count already at 5 means the reveal has finished, so it is not replayed.
    if (numberOfMessages.value == 5) return
    IntRange(1, 5).forEach { i ->
        numberOfMessages.value = i
        // The indicator is flipped rather than set, so from false it shows for 500ms and then
        // hides for 2000ms. The fifth message gets no pause, which makes the loop take 10s.
        if (i <= 4) {
            isTyping.value = !isTyping.value
            delay(500)
            isTyping.value = !isTyping.value
            delay(2000)
        }
    }
    areMessagesSeen.value = true
    isTyping.value = !isTyping.value
    delay(1000)
    // The scroll runs in a child coroutine, so onCommunityMessagesSeen fires without waiting for
    // the 1s animation.
    launch {
        scrollState.animateScrollBy(
            value = maxHeight - 60,
            animationSpec = tween(
                durationMillis = 1000,
                easing = LinearOutSlowInEasing
            )
        )
    }
    onCommunityMessagesSeen()
}

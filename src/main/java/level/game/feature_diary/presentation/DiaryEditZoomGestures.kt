/*
 * Attaches swipe-to-stop recording to a pointer input scope: handleSwipeToFinish builds this
 * wrapper and runs it on its receiver, and DiaryEditRecordingGesture decides what each update
 * does.
 */
package level.game.feature_diary.presentation

import android.content.Context
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import level.game.feature_diary.events.DiaryEvents

private class DiaryEditZoomGestures(private val onEvent: (DiaryEvents) -> Unit, private val context: Context) {
    suspend operator fun invoke(scope: PointerInputScope) {
        // detectTransformGestures keeps listening until the pointer input coroutine is cancelled,
        // so this call does not return in normal use.
        scope.detectTransformGestures(
                onGesture = DiaryEditRecordingGesture(onEvent, context),
            )
    }
}

/** A leftward swipe on the recording bar stops the recording. */
internal suspend fun PointerInputScope.handleSwipeToFinish(onEvent: (DiaryEvents) -> Unit, context: Context) = DiaryEditZoomGestures(onEvent, context)(this)

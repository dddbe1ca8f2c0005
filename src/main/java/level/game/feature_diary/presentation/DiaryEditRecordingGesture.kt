/*
 * A transform-gesture callback that ignores centroid, zoom and rotation and checks only the
 * horizontal pan.
 */
package level.game.feature_diary.presentation

import android.content.Context
import androidx.compose.ui.geometry.Offset
import level.game.feature_diary.events.DiaryEvents

internal class DiaryEditRecordingGesture(private val onEvent: (DiaryEvents) -> Unit, private val context: Context) : (Offset, Offset, Float, Float) -> Unit {
    /**
     * Each gesture update with a negative x pan sends the event, so one swipe may send it several
     * times.
     */
    override fun invoke(centroid: Offset, pan: Offset, zoom: Float, rotation: Float) {
        // A leftward pan turns recording off.
        if (pan.x < 0) onEvent(DiaryEvents.DiaryRecording(false, context))
    }
}

/*
 * Click handler that logs a timer button event when a helper is present, then opens the timer
 * screen by setting the shared visibility state to true.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableState

import level.game.level_core.data.EventHelper

internal class OpenTimerScreenAction(
    private val eventHelper: EventHelper?,
    private val timerScreenVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        eventHelper?.buttonClickedEvent("Timer", "Sleep")
        timerScreenVisible.value = true
    }
}

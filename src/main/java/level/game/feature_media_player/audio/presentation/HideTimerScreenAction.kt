/*
 * Invoking it hides the timer screen by setting the shared visibility flag false.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableState

class HideTimerScreenAction(
    private val isTimerScreenVisible: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        isTimerScreenVisible.value = false
    }
}

/*
 * Creates a new Compose MutableState<Boolean> starting as false on each call, giving every caller
 * its own observable flag.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object AudioViewModelIsPlaying : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}

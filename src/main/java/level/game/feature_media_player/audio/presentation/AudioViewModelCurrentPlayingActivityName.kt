/*
 * Creates a new observable Compose MutableState<String>, starting empty, every time it is invoked;
 * callers never share an instance.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object AudioViewModelCurrentPlayingActivityName : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}

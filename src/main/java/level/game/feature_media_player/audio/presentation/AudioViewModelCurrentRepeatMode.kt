/*
 * Creates a new Compose MutableState<Int> starting at 0 on each call; unlike MutableIntState, it
 * stores the value boxed.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object AudioViewModelCurrentRepeatMode : () -> MutableState<Int> {
    override fun invoke(): MutableState<Int> {
        return mutableStateOf(0)
    }
}

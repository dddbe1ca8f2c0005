/*
 * Creates a new Compose MutableLongState starting at 0L on each call; the Long-specific state
 * keeps the value unboxed.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.mutableLongStateOf

internal object AudioViewModelCurrentProgressInLong : () -> MutableLongState {
    override fun invoke(): MutableLongState {
        return mutableLongStateOf(0L)
    }
}

/*
 * Creates a new Compose MutableState<Boolean> starting as false on each call, so callers never
 * share one flag.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object AudioViewModelIsActivitySkipped : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}

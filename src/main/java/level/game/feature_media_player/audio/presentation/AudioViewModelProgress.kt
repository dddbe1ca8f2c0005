package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.mutableFloatStateOf

/**
 * Creates a new Compose MutableFloatState starting at 0.0f on each call; the Float-specific state
 * keeps the value unboxed.
 */
internal object AudioViewModelProgress : () -> MutableFloatState {
    override fun invoke(): MutableFloatState {
        return mutableFloatStateOf(0.0f)
    }
}

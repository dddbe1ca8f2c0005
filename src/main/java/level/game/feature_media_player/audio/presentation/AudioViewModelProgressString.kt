package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

/**
 * Creates a new Compose MutableState<String> whose text starts as "00:00" on every call, so no
 * holder is shared.
 */
internal object AudioViewModelProgressString : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("00:00")
    }
}

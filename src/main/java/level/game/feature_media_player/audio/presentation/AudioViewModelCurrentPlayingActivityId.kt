/*
 * Creates a new Compose MutableState<String>, starting empty, on each call, so no two callers
 * share one holder.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object AudioViewModelCurrentPlayingActivityId : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}

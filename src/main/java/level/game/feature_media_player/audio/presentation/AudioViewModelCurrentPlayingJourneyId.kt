/*
 * Creates a new observable Compose MutableState<String>, starting empty, each time it is invoked;
 * no instance is ever shared.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object AudioViewModelCurrentPlayingJourneyId : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}

/*
 * Creates a new Compose MutableIntState starting at 0 on each call; the Int-specific state avoids
 * boxing the stored value.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

internal object AudioViewModelCurrentPlayingActivityTime : () -> MutableIntState {
    override fun invoke(): MutableIntState {
        return mutableIntStateOf(0)
    }
}

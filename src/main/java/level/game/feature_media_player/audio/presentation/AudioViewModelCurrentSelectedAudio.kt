/*
 * Creates a new Compose MutableState<Track> on each call, seeded with a Track built by its
 * no-argument constructor, so callers never share a holder.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import level.game.feature_media_player.audio.data.Track

internal object AudioViewModelCurrentSelectedAudio : () -> MutableState<Track> {
    override fun invoke(): MutableState<Track> {
        return mutableStateOf(Track())
    }
}

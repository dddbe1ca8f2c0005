/*
 * Hands out a new, empty Compose-observable track list on each invocation, usable only within this
 * file.
 */
package level.game.feature_media_player.audio.presentation

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import level.game.feature_media_player.audio.data.Track

private object AudioListFactory : () -> MutableState<List<Track>> {
    override fun invoke() = mutableStateOf<List<Track>>(listOf())
}

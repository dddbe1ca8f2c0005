package level.game.utils

import androidx.compose.runtime.MutableState

/**
 * Enables player scrolling when the given flag is "1".
 */
internal suspend fun ScrollSeriesPlayer(
    it: String,
    scrollPlayerState: MutableState<Boolean>,
) {
    // Any value other than "1", including an empty string, turns scrolling off.
    scrollPlayerState.value = it == "1"
}

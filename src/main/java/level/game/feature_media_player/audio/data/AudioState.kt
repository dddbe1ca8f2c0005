/*
 * Three playback states: initial, ready and ended.
 */
package level.game.feature_media_player.audio.data

sealed class AudioState {
    data object Initial: AudioState()
    data object Ready: AudioState()
    data object Ended: AudioState()
}

/*
 * Defines the closed set of player commands that a `when` can match exhaustively; only the speed,
 * repeat-mode and progress events carry a value, and the others are bare signals.
 */
package level.game.feature_media_player.common

sealed class PlayerEvents {
    data object PlayPause : PlayerEvents()
    data object SeekTo : PlayerEvents()
    data object SeekToNext : PlayerEvents()
    data object Forward : PlayerEvents()
    data object Backward : PlayerEvents()
    data object SeekForward : PlayerEvents()
    data object SeekBackward : PlayerEvents()
    data object SelectedAudioChange : PlayerEvents()
    data class PlaybackSpeed(val speed: Float,) : PlayerEvents()
    data class ChangeRepeatMode(val repeatMode: Int,) : PlayerEvents()
    data class UpdateProgress(val newProgress: Float,) : PlayerEvents()
}

package level.game.feature_media_player.audio.presentation

/**
 * Events sent from the player screen. Data objects carry no payload; data classes carry the index,
 * position, mode or progress to apply.
 */
sealed class UIEvents {
    //Media Actions
    data object PlayPause : UIEvents()
    data class SelectedAudioChange(val index: Int) : UIEvents()
    data class SeekTo(val position: Float) : UIEvents()
    data object SeekTOoNext : UIEvents()
    data object SeekToPrevious : UIEvents()
    data object SeekForward : UIEvents()
    data object SeekBackward : UIEvents()

    //Player
    data class ChangeRepeatMode(val repeatMode: Int) : UIEvents()
    data class UpdateProgress(val newProgress: Float) : UIEvents()
    data object ChangePlaybackSpeed : UIEvents()
    data object Forward : UIEvents()

    // The answer "continue" to the skip prompt of a player that kept playing while it showed.
    data object SkipMeditationResponse : UIEvents()
}

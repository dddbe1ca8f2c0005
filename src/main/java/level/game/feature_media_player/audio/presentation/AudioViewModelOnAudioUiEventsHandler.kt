/*
 * Routes the single UIEvents value given at construction to the matching AudioViewModel call when
 * invoke runs, so each instance handles only the event it was built with. Most branches just
 * forward; the playback speed and repeat mode branches also write the new value into the view
 * model's _observableAudioState to keep it in step.
 */
package level.game.feature_media_player.audio.presentation

import kotlinx.coroutines.flow.update

class AudioViewModelOnAudioUiEventsHandler(private val uiEvents: UIEvents, private val viewModel: AudioViewModel) {

    /**
     * Invokes the appropriate action on the viewModel based on the type of [UIEvents].
     */
    suspend operator fun invoke() {
        when (uiEvents) {
            UIEvents.SeekToPrevious -> viewModel.goBackward()
            UIEvents.Forward -> viewModel.forward()
            UIEvents.SeekTOoNext -> viewModel.seekToNext()
            is UIEvents.PlayPause -> viewModel.playOrPause()
            is UIEvents.SeekTo -> viewModel.seekTo(uiEvents.position)
            is UIEvents.SelectedAudioChange -> viewModel.selectedIndexChanged(uiEvents.index)
            is UIEvents.UpdateProgress -> viewModel.updateProgress(uiEvents.newProgress)
            UIEvents.ChangePlaybackSpeed -> {
                // Cycles through playbackSpeeds: with four speeds and the current one at index 3,
                // the next index wraps to 0. A speed missing from the list makes indexOf return
                // -1, which also lands on 0.
                val currentPlaybackSpeedIndex = viewModel.playbackSpeeds.indexOf(viewModel.currentPlaybackSpeed)
                val nextPlaybackSpeedIndex =
                    if (currentPlaybackSpeedIndex < viewModel.playbackSpeeds.size - 1) currentPlaybackSpeedIndex + 1 else 0
                viewModel.changePlaybackState(viewModel.playbackSpeeds[nextPlaybackSpeedIndex].toFloat())
                // update applies the copy atomically, so only playbackSpeed changes and every
                // other state field keeps its value.
                viewModel._observableAudioState.update {
                    it.copy(playbackSpeed = viewModel.playbackSpeeds[nextPlaybackSpeedIndex].toFloat())
                }
            }

            UIEvents.SeekForward -> viewModel.seekForward()
            UIEvents.SeekBackward -> viewModel.seekBackward()
            // Playback was not paused for that prompt, so continuing leaves it as it is.
            UIEvents.SkipMeditationResponse -> {}
            is UIEvents.ChangeRepeatMode -> {
                // The repeat mode is applied to the view model first and then mirrored into the
                // observable state.
                viewModel.changeRepeatMode(uiEvents.repeatMode)
                viewModel._observableAudioState.update {
                    it.copy(repeatMode = uiEvents.repeatMode)
                }
            }
        }
    }
}

/*
 * Turns each LevelAudioState from a player flow into updates of the view model's
 * _observableAudioState and its duration, isPlaying, currentPlaybackSpeed and isEnded fields.
 * Initial, Buffering, Playing and Ready replace the state with a new VideoPlayerState, while
 * Progress and Ended copy the existing one so other fields survive. Progress fields are read from
 * the model before calculateProgressValue runs, so the published state shows values from before
 * this emission's call.
 */
package level.game.feature_media_player.video.ui

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

import level.game.feature_media_player.common.LevelAudioState

internal class StartObservingStateCollector(
    private val model: VideoPlayerViewModel
) : FlowCollector<LevelAudioState> {
    override suspend fun emit(value: LevelAudioState) {
        when {
            // CurrentPlaying emissions change nothing here.
            value is LevelAudioState.CurrentPlaying -> {}
            // Initial is matched by equality rather than type, and it resets every field to the
            // VideoPlayerState defaults.
            value == LevelAudioState.Initial -> {
                // Initial state
                model._observableAudioState.value = VideoPlayerState()
            }
            // Buffering...
            value is LevelAudioState.Buffering -> {
                model._observableAudioState.value = VideoPlayerState(
                    isBuffering = true,
                    playbackSpeed = model.currentPlaybackSpeed,
                    duration = model.duration,
                    progress = model.progress,
                    progressString = model.progressString,
                    remainingProgress = model.remainingProgress
                )
                model.calculateProgressValue(value.progress, model.duration)
            }
            value is LevelAudioState.Playing -> {
                // A new state is built, so isBuffering and remainingProgress drop back to their
                // defaults instead of carrying over.
                model._observableAudioState.value = VideoPlayerState(
                    playbackSpeed = model.currentPlaybackSpeed,
                    duration = model.duration,
                    progress = model.progress,
                    progressString = model.progressString
                )
                model.isPlaying = value.isPlaying
            }
            // And Progress...
            value is LevelAudioState.Progress -> {
                // Duration is stored first so that the copy below publishes the new value.
                model.duration = value.duration
                model.isPlaying = value.isPlaying
                // Copying keeps fields this branch never sets, such as ended.
                model._observableAudioState.update {
                    it.copy(
                        isBuffering = value.isBuffering,
                        playbackSpeed = value.playbackSpeed,
                        duration = model.duration,
                        progress = model.progress,
                        progressString = model.progressString,
                        remainingProgress = model.remainingProgress
                    )
                }
                // The published state already takes its speed from value, so the model field is
                // updated after it.
                model.currentPlaybackSpeed = value.playbackSpeed
                model.calculateProgressValue(value.progress, value.duration)
            }
            // Once the video is ready to play.
            value is LevelAudioState.Ready -> {
                model.duration = value.duration
                model._observableAudioState.value = VideoPlayerState(
                    playbackSpeed = model.currentPlaybackSpeed,
                    duration = model.duration,
                    progress = model.progress,
                    progressString = model.progressString
                )
            }
            // When the video playback has ended.
            value is LevelAudioState.Ended -> {
                model._observableAudioState.update {
                    it.copy(ended = true)
                }
                // The state is marked ended in every case, but model.isEnded is set only when the
                // video was not skipped.
                if (!model.isSkipped) {
                    model.isEnded = true
                }
            }
        }
    }
}

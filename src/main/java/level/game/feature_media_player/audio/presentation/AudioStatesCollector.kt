/*
 * Turns each LevelAudioState event from the player into AudioViewModel fields: the cached track
 * details, duration and playing flag, the coarse _audioState, and the AudioPlayerStates snapshot
 * in _observableAudioState. audioStateCollector wraps emit as a FlowCollector, so a flow of player
 * states can be collected straight into the view model. Later events rely on fields cached by
 * earlier ones, so each snapshot reuses the track, speed and progress left by previous updates.
 */
package level.game.feature_media_player.audio.presentation

import kotlinx.coroutines.flow.FlowCollector
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import level.game.feature_media_player.audio.data.AudioState
import level.game.feature_media_player.audio.data.Track
import level.game.feature_media_player.common.LevelAudioState

/**
 * Dispatches on the event type through one if/else-if chain, so an event that matches no branch
 * changes nothing.
 */
private suspend fun AudioViewModel.emit(value: LevelAudioState) {
    if (value is LevelAudioState.CurrentPlaying){
        currentSelectedAudio = value.mediaItem
        currentPlayingActivityId = value.mediaItem.trackId
        currentPlayingActivityName = value.mediaItem.trackName
        // A missing coach name is stored as an empty string.
        currentPlayingCoachName = value.mediaItem.coachName ?: ""
    }
    else if (value == LevelAudioState.Initial){
        // The favourite flag is looked up for whatever track was cached before this reset.
        isCurrentActivityFavorite = isCurrentActivityFavoriteOrNot(currentSelectedAudio.trackId, 3)

        _audioState.value = AudioState.Initial
        // Resets the screen snapshot to the AudioPlayerStates defaults.
        _observableAudioState.value = AudioPlayerStates()
        isCompletedApiCalled = false
    }
    else if (value is LevelAudioState.Buffering){
        _observableAudioState.value = AudioPlayerStates(
            activityName = currentSelectedAudio.trackName,
            isBuffering = true,
            playbackSpeed = currentPlaybackSpeed,
            duration = duration,
            progress = progress,
            progressString = progressString,
            isPlaying = isPlaying,
            remainingProgress = remainingProgress,
            repeatMode = currentRepeatMode
        )
        // Progress fields are recalculated only after the snapshot is published, so this snapshot
        // still shows the progress from the previous update.
        calculateProgressValue(value.progress, duration)
    }
    else if (value is LevelAudioState.Playing){
        // Published from a launched coroutine, and remainingProgress and repeatMode are left out,
        // so they take their defaults.
        viewModelScope.launch {
            _observableAudioState.value =  AudioPlayerStates(
                activityName = currentSelectedAudio.trackName,
                isBuffering = false,
                playbackSpeed = currentPlaybackSpeed,
                duration = duration,
                progress = progress,
                progressString = progressString,
                isPlaying = isPlaying
            )
        }
    }
    else if (value is LevelAudioState.Progress){
        // Duration and the playing flag are stored first, so the snapshot below uses this event's
        // values.
        duration = value.duration
        isPlaying = value.isPlaying
        _observableAudioState.value =  AudioPlayerStates(
            activityName = currentSelectedAudio.trackName,
            isBuffering = value.isBuffering,
            playbackSpeed = value.playbackSpeed,
            duration = duration,
            progress = progress,
            progressString = progressString,
            isPlaying = isPlaying,
            remainingProgress = remainingProgress,
            repeatMode = currentRepeatMode
        )
        currentSelectedAudio = value.track
        calculateProgressValue(value.progress, value.duration)
    }
    else if (value is LevelAudioState.Ready){
        // Also runs in a launched coroutine, storing the duration before the snapshot is built.
        viewModelScope.launch {
            duration = value.duration
            _audioState.value = AudioState.Ready
            _observableAudioState.value =  AudioPlayerStates(
                activityName = currentSelectedAudio.trackName,
                playbackSpeed = currentPlaybackSpeed,
                duration = duration,
                progress = progress,
                progressString = progressString,
                isPlaying = isPlaying
            )
        }
    }
    else if (value is LevelAudioState.Ended){
        _audioState.value = AudioState.Ended
        _observableAudioState.value =  AudioPlayerStates(
            playbackSpeed = currentPlaybackSpeed,
            duration = duration,
            progress = progress,
            progressString = progressString,
            isPlaying = false,
            ended = true,
        )
        // A skipped activity ends without setting isEnded.
        if(!isActivitySkipped) isEnded = true
        // The cached track becomes a default Track() once playback ends.
        currentSelectedAudio = Track()
    }
}

/** The collector of the player's states that startObservingStates attaches. */
internal fun AudioViewModel.audioStateCollector() = FlowCollector<LevelAudioState> { emit(it) }

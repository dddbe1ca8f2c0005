/*
 * Defines a closed set of player states, so code that observes them can branch exhaustively with a
 * when expression over LevelAudioState.
 */
package level.game.feature_media_player.common

import level.game.feature_media_player.audio.data.Track

sealed class LevelAudioState {
    data object Initial : LevelAudioState()

    data class Playing(val isPlaying: Boolean) : LevelAudioState()

    data class RepeatModeChanged(val repeatMode: Int) : LevelAudioState()

    data object Ended : LevelAudioState()

    data class Ready(val duration: Long) : LevelAudioState()

    /**
     * Progress carries a full snapshot of position, duration, speed, repeat mode, buffering and
     * the current track.
     */
    data class Progress(
        val progress: Long,
        val duration: Long,
        val isPlaying: Boolean,
        val playbackSpeed:Float,
        val repeatMode:Int,
        val isBuffering:Boolean,
        val track: Track
    ) : LevelAudioState()

    data class CurrentPlaying(val mediaItem: Track) : LevelAudioState()

    data class Buffering(val progress: Long) : LevelAudioState()
}

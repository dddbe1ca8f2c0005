/*
 * Wraps one injected ExoPlayer and turns both caller commands and player callbacks into a single
 * LevelAudioState stream exposed as audioState. Commands enter through onPlayerEvents,
 * addMediaItem, playAudio, setMediaItemList and resetPlayer, which drive the player directly. The
 * player then calls back onIsPlayingChanged and onPlaybackStateChanged, which overwrite
 * _audioState. While playing, a coroutine held in progressJob republishes position, duration and
 * track metadata every 500 ms, and each start of it cancels the previous loop first. Since every
 * writer assigns the same StateFlow, the latest write wins and collectors may skip intermediate
 * states.
 */
package level.game.feature_media_player.common

import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_media_player.audio.data.Track

/**
 * One shared instance, so the listener is registered once and every consumer reads the same
 * audioState.
 */
@Singleton
class LevelPlayerListener @Inject constructor
    (
    private val exoPlayer: ExoPlayer,

    ) : Player.Listener {
   // Holds Initial until the first callback or command writes to it.
   private val _audioState = MutableStateFlow<LevelAudioState>(LevelAudioState.Initial) // the current state of the Exo-Player

    // playORPause and the SelectedAudioChange event also replace this job, and each cancels the
    // old job right before assigning a new one.
    private var progressJob: Job? = null // the progress loop started by onIsPlayingChanged

    init {
        // Registering in init means player callbacks update _audioState from construction on.
        exoPlayer.addListener(this)
    }

    val audioState = _audioState.asStateFlow()

    private suspend fun playORPause() { // Toggles between pause and play; on play the progress updates start

        // Checks the player's live isPlaying rather than _audioState, because the stored value may
        // be a Progress, Buffering or other variant.
        if (exoPlayer.isPlaying == true) {
            Log.d("LevelPlayerListener", "playORPause: pause")
            exoPlayer.pause()
            _audioState.value = LevelAudioState.Playing(false)
        } else {
            Log.d("LevelPlayerListener", "playORPause: ")

            exoPlayer.play() // plays the media-item

            // Updating status to Playing
            _audioState.update {
                LevelAudioState.Playing(true) // status changed
            }

            progressJob?.cancel()
            progressJob = GlobalScope.launch(Dispatchers.Main) { startProgressUpdate() }

        }

    }


    // Runs until its coroutine is cancelled: after the first wait, each pass reads the player and
    // publishes a full Progress snapshot.
    private suspend fun startProgressUpdate() { // Updates the progress of the current media-item being played

        delay(500) // after every 500 millisecond the progress will be updated
        while (true) {
            val currentProgress = exoPlayer.currentPosition
            val totalDuration = exoPlayer.duration
            val isPlaying = exoPlayer.isPlaying == true
            val playbackSpeed = exoPlayer.playbackParameters.speed
            val repeatMode = exoPlayer.repeatMode
            val isLoading = exoPlayer.isLoading
            // A null title, artwork or artist goes through toString and becomes the text "null",
            // while a missing media id or activity type falls back to an empty string.
            val trackItem = Track(
                trackId = exoPlayer.currentMediaItem?.mediaId ?: "",
                trackName = exoPlayer.currentMediaItem?.mediaMetadata?.displayTitle.toString(),
                trackImageUrl = exoPlayer.currentMediaItem?.mediaMetadata?.artworkUri.toString(),
                coachName = exoPlayer.currentMediaItem?.mediaMetadata?.artist.toString(),
                trackType = exoPlayer.currentMediaItem?.mediaMetadata?.extras?.getString("ActivityType") ?: "",
                isPaid = exoPlayer.currentMediaItem?.mediaMetadata?.extras?.getInt("isTrackPaid") ?: 0
            )

            val newProgressState = LevelAudioState.Progress(
                progress = currentProgress,
                duration = totalDuration,
                isPlaying = isPlaying,
                playbackSpeed = playbackSpeed,
                repeatMode = repeatMode,
                isBuffering = isLoading,
                track = trackItem
            )
            _audioState.value = newProgressState

            delay(500L)
        }
    }


    private fun stopProgressUpdate() { // Marks the current media-item as not playing
        _audioState.update {
            LevelAudioState.Playing(false)
        }
    }


    // add the media-item to media.player
    fun addMediaItem(mediaItem: MediaItem, isFirstScroll: Boolean = false) {
        // playWhenReady is set first, and on a first scroll the pause below clears it again, so
        // the item is prepared but waits for a play command.
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.setRepeatMode(Player.REPEAT_MODE_OFF)
        // Replaces any existing playlist with this single item.
        exoPlayer.setMediaItem(mediaItem)
        exoPlayer.prepare()
        if (isFirstScroll) {
            // dont start
            exoPlayer.pause()
        } else {
            // start auto
            exoPlayer.play()
        }
    }


    override fun onIsPlayingChanged(isPlaying: Boolean) { // publishes the playing state and the current track

        // Publishes Playing and then immediately CurrentPlaying; StateFlow keeps only the newest
        // value, so a slow collector may see only the track.
        _audioState.value = LevelAudioState.Playing(isPlaying = isPlaying) // update the state
        exoPlayer.currentMediaItem?.let {
            // ActivityType holds the IsTrackFromDownloads extra and feeds isFromDownloads;
            // activityType below is the separate string extra.
            val ActivityType = it.mediaMetadata.extras?.getInt("IsTrackFromDownloads")
            val isTrackSeries = it.mediaMetadata.extras?.getInt("IsTrackSeries")
            val activityType = it.mediaMetadata.extras?.getString("ActivityType")
            val isTrackPaid = it.mediaMetadata.extras?.getInt("isTrackPaid")
            val track = Track(
                trackId = it.mediaId ?: "",
                trackName = it.mediaMetadata.displayTitle.toString(),
                coachName = it.mediaMetadata.artist.toString(),
                trackImageUrl = it.mediaMetadata.artworkUri.toString(),
                trackType = activityType ?: "",
                isSeries = isTrackSeries ?: 0,
                isFromDownloads = ActivityType ?: 0,
                isPaid = isTrackPaid ?: 0
            )

            _audioState.value = LevelAudioState.CurrentPlaying(track)
        }

        if (isPlaying) {

            // Every switch to playing replaces the previous loop with a new one on the main thread.
            progressJob?.cancel()
            progressJob = GlobalScope.launch(Dispatchers.Main) {
                startProgressUpdate()
            }
        } else {
            // Runs whenever playback stops for any reason, including pause, buffering and reaching
            // the end.
            stopProgressUpdate()
        }
    }


    override fun onPlaybackStateChanged(playbackState: Int) {  // Basically it defines the state of the Exo-Player and based on those state it will update the state (audio-state)
        // Each playback state replaces _audioState wholesale, dropping any track or progress data
        // held before.
        when (playbackState) {

            Player.STATE_IDLE -> { // AudioState -> Buffering
                _audioState.value = LevelAudioState.Buffering(exoPlayer.currentPosition)
            }

            Player.STATE_BUFFERING -> { // AudioState -> Buffering

                _audioState.value = LevelAudioState.Buffering(exoPlayer.currentPosition)
            }

            Player.STATE_READY -> { // AudioState -> Ready
                _audioState.value = LevelAudioState.Ready(exoPlayer.duration) // duration
            }

            Player.STATE_ENDED -> { // AudioState -> Ended
                _audioState.value = LevelAudioState.Ended
            }

        }
    }


    // Performs the player action for the given event
    suspend fun onPlayerEvents(
        playerEvents: PlayerEvents,
        selectedIndex: Int = 0,
        seekPosition: Long = 0L
    ) {
        when (playerEvents) {
            PlayerEvents.Backward -> exoPlayer.seekToPrevious()
            // Uses the player's own seek-forward increment, unlike SeekForward below, which adds a
            // fixed 10 000 ms.
            PlayerEvents.Forward -> exoPlayer.seekForward()
            PlayerEvents.SeekToNext -> exoPlayer.seekToNext()
            PlayerEvents.SeekForward -> exoPlayer.seekTo(exoPlayer.currentPosition + 10_000)
            // Offsets are in milliseconds: at 25 000 ms this seeks to 15 000 ms.
            PlayerEvents.SeekBackward -> exoPlayer.seekTo(exoPlayer.currentPosition - 10_000)
            PlayerEvents.PlayPause -> playORPause()
            PlayerEvents.SeekTo -> exoPlayer.seekTo(seekPosition)
            PlayerEvents.SelectedAudioChange -> {
                // Choosing the item that is already current toggles play and pause. Any other
                // index seeks to that item's start, with negative values clamped to 0, and
                // publishes Playing(true) with a fresh progress loop.
                if (selectedIndex == exoPlayer.currentMediaItemIndex) {
                    playORPause()
                } else {
                    exoPlayer.seekToDefaultPosition(maxOf(0, selectedIndex))
                    _audioState.update { LevelAudioState.Playing(true) }
                    progressJob?.cancel()
                    progressJob = GlobalScope.launch(Dispatchers.Main) { startProgressUpdate() }
                }
            }

            is PlayerEvents.UpdateProgress -> {
                // newProgress is a fraction of the duration: with a 200 000 ms track, 0.25 seeks
                // to 50 000 ms.
                exoPlayer.seekTo((exoPlayer.duration * playerEvents.newProgress).toLong())
            }

            is PlayerEvents.PlaybackSpeed -> {
                exoPlayer.playbackParameters = PlaybackParameters(playerEvents.speed)
            }

            is PlayerEvents.ChangeRepeatMode -> {
                exoPlayer.repeatMode = playerEvents.repeatMode
            }

            else -> {}
        }
    }

    // Replaces the playlist with one item built from the URL and starts it; unlike addMediaItem,
    // it leaves the repeat mode as last set.
    fun playAudio(url: String) {

        val mediaItem1 = MediaItem.fromUri(
            url
        )
        exoPlayer.setMediaItem(mediaItem1)
        exoPlayer.prepare()
        exoPlayer.play()
    }

    fun resetPlayer(){
        // Stops playback and empties the playlist, so playing again needs new media items and
        // another prepare.
        exoPlayer.stop()
        exoPlayer.clearMediaItems()
    }

    fun setMediaItemList(mediaItems: List<MediaItem>, currentIndex: Int) {
        exoPlayer.setMediaItems(mediaItems) // This will set the media items in the player
        exoPlayer.repeatMode = Player.REPEAT_MODE_ALL // Repeats the whole list
        exoPlayer.seekToDefaultPosition(maxOf(0,  currentIndex )) // currentIndex is the index on which the media item will start playing; negative values fall back to 0
        // prepare runs after the items and start position are set, then play starts from that
        // index.
        exoPlayer.prepare()
        exoPlayer.play()

    }

}

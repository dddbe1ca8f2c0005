/*
 * Keeps the live-music flag and the playerMusic state in step with the player's audio states,
 * collected on the IO dispatcher inside the activity's lifecycle scope. Progress on a track of
 * type "3" sets the flag and copies the track details into playerMusic, unless the track is paid
 * and the user is not premium, in which case the meditation service is stopped and the flag
 * cleared. Ended clears the flag and resets playerMusic, and all other states are ignored.
 */
package level.game

import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import level.game.feature_media_player.common.LevelAudioState
import level.game.utils.stopMeditationService

fun MainActivity.observeLiveMusicPlaying(
    isCurrentlyPlayingLiveMusic: MutableState<Boolean>
) {
    lifecycleScope.launch(Dispatchers.IO) {
        levelPlayerListener.audioState.collect { state ->
            when (state) {
                is LevelAudioState.Progress -> {
                    if (state.track.trackType == "3") {
                        isCurrentlyPlayingLiveMusic.value = true
                        // The !! throws if the premium status has not been set yet.
                        if (state.track.isPaid == 1 && !levelContext.isCurrentUserPremium().value!!) {
                            stopMeditationService(this@observeLiveMusicPlaying)
                            isCurrentlyPlayingLiveMusic.value = false
                        }
                        else{
                            // isPaid copies the track's isPaid value.
                            playerMusic.update {
                                it.copy(
                                    musicImage = state.track.trackImageUrl,
                                    musicName = state.track.trackName,
                                    musicProgress = state.progress,
                                    musicDuration = state.duration,
                                    isPlaying = state.isPlaying,
                                    isPaid = state.track.isPaid
                                )
                            }
                        }
                    } else {
                        // Any other track type clears the flag but leaves playerMusic unchanged.
                        isCurrentlyPlayingLiveMusic.value = false
                    }

                }
                is LevelAudioState.Ended -> {
                    isCurrentlyPlayingLiveMusic.value = false
                    // Replaces the state with a default CurrentPlayingMusic so no details of the
                    // ended track remain.
                    playerMusic.update {
                        CurrentPlayingMusic()
                    }
                }
                else -> {

                }
            }
        }
    }
}

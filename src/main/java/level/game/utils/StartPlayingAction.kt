/*
 * Asks the music view model to start playing the audio player's currently selected track.
 */
package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel
import level.game.level_core.domain.ActivityResponse

class StartPlayingAction(
    private val musicViewModel: MusicViewModel,
    private val audioPlayerViewModel: AudioViewModel
) : () -> Unit {
    override fun invoke() {
        // The ActivityResponse is empty, loadPlaylist is false and the start callback does
        // nothing. Only the track id from the audio view model tells the event what to play.
        musicViewModel
            .onEvent(
                MusicScreenEvents.StartPlaying(
                    activityId = audioPlayerViewModel.currentSelectedAudio.trackId,
                    music = ActivityResponse(),
                    loadPlaylist = false,
                    startPlayer = EmptyListCallback

                )
            )
    }
}

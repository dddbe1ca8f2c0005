/*
 * Stops playback by halting the meditation service, hiding the bottom player through the music
 * view model and resetting the audio view model's states, in that order.
 */
package level.game.utils

import android.content.Context

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel

class StopMusicAndHidePlayer(private val context: Context, private val musicViewModel: MusicViewModel, private val audioPlayerViewModel: AudioViewModel) : () -> Unit {
    override fun invoke() {
        context.stopMeditationService()
        musicViewModel.onEvent(MusicScreenEvents.HideBottomPLayer)
        audioPlayerViewModel.resetStates()
    }
}

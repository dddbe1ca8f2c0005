/*
 * Callback that shuts down playback by stopping the meditation service, hiding the music screen's
 * bottom player, and resetting the audio view model's state.
 */
package level.game.utils

import android.content.Context
import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel

internal class StopMusicAndPlayerAction(
    private val context: Context,
    private val musicViewModel: MusicViewModel,
    private val audioPlayerViewModel: AudioViewModel
) : Function0<Unit> {
    /**
     * The steps run in order, service first and player state last, and there is no step that runs
     * only when playback is actually active.
     */
    override fun invoke() {
        stopMeditationService(context)
        musicViewModel.onEvent(MusicScreenEvents.HideBottomPLayer)
        audioPlayerViewModel.resetStates()
    }
}

/*
 * Callable run when a series item is played. It starts playback if audio is not already playing,
 * marks the first play as over, tells the meditation view model which item was played, and clears
 * the player's completed flag.
 */
package level.game.utils

import androidx.compose.runtime.MutableState

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.domain.ActivityResponse

class SeriesItemPlayedHandler(
    private val audioPlayerViewModel: AudioViewModel,
    private val meditationViewModel: MeditationViewModel,
    private val isFirstPlay: MutableState<Boolean>,
): (ActivityResponse) -> Unit {
    override operator fun invoke(it: ActivityResponse) {
        // The isPlaying check keeps playOrPause from being called while audio is already playing.
        if (!audioPlayerViewModel.isPlaying)
            audioPlayerViewModel.playOrPause()
        // The shared MutableState is written here, so every reader of isFirstPlay sees false after
        // any item is played.
        isFirstPlay.value = false
        meditationViewModel.onEvent(MeditationScreenEvents.OnSeriesItemPlayed(it))
        audioPlayerViewModel.setIsCompletedToFalse()
    }
}

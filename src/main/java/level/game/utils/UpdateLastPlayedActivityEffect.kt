/*
 * Reports the loaded audio item to the music view model as the last played activity. It reads the
 * State when invoked, so it reflects the latest player state.
 */
package level.game.utils

import androidx.compose.runtime.State

import level.game.feature_media_player.audio.presentation.AudioPlayerStates
import level.game.feature_music.presentation.MusicScreenEvents
import level.game.feature_music.presentation.MusicViewModel

class UpdateLastPlayedActivityEffect(private val musicViewModel: MusicViewModel, private val audioStates: State<AudioPlayerStates>) {
    suspend operator fun invoke() {
        // An empty activityName means there is nothing to record, so no event is sent.
        if (audioStates.value.activityName.isNotEmpty()) {
            musicViewModel.onEvent(
                event = MusicScreenEvents.UpdateLastPlayedActivity(
                    activityId = audioStates.value.activityName
                )
            )
        }
    }
}

/*
 * Other action of the auto DND dialog. It sends PlayPause to the audio player, reports the
 * dismissal to MeditationViewModel along with the current checkbox value, and hides the dialog.
 */
package level.game.utils

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_media_player.audio.presentation.UIEvents
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext

class PlayPauseAndDismissDialog(
    private val audioPlayerViewModel: AudioViewModel,
    private val meditationViewModel: MeditationViewModel,
    private val levelContext: LevelContext
) : Function0<Unit> {
    override fun invoke() {
        audioPlayerViewModel.onAudioUiEvents(UIEvents.PlayPause)
        meditationViewModel.onEvent(
            MeditationScreenEvents.DismissAutoDndDialog(
                levelContext.autoDndCheckBoxState.value
            )
        )
        // Unlike the settings action, this callback hides the dialog last, after the checkbox
        // value has already been read.
        levelContext.toggleAutoDndPermissionDialog(false)
    }
}

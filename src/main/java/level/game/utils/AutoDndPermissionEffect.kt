/*
 * When the meditation screen state marks the auto DND dialog as visible, run asks LevelContext to
 * show it and gives it two callbacks built from the stored view models and context. One callback
 * opens the notification policy settings, and the other toggles playback and dismisses the dialog.
 * When the flag is false nothing happens, so run can be called repeatedly.
 */
package level.game.utils

import android.content.Context

import androidx.compose.runtime.State

import level.game.feature_media_player.audio.presentation.AudioViewModel
import level.game.feature_mind.presentation.states.MeditationDetailsUiState
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext

// Show Auto DND dialog
class AutoDndPermissionEffect(
    private val levelContext: LevelContext,
    private val meditationScreenState: State<MeditationDetailsUiState>,
    private val meditationViewModel: MeditationViewModel,
    private val context: Context,
    private val audioPlayerViewModel: AudioViewModel
) {
    fun run() {
        // The flag is read from the Compose State at call time, so its latest value decides.
        if (meditationScreenState.value.isAutoDndDialogVisible) {
            levelContext.toggleAutoDndPermissionDialog(
                true,
                OpenNotificationPolicySettings(
                    levelContext,
                    meditationViewModel,
                    context
                ),
                PlayPauseAndDismissDialog(
                    audioPlayerViewModel,
                    meditationViewModel,
                    levelContext
                ),
            )
        }
    }
}

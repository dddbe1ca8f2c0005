/*
 * Shows the auto Do Not Disturb permission dialog when the meditation details state marks it
 * visible. One callback dismisses the dialog and opens the system settings, and the other is
 * DismissAutoDndAction; when the flag is false, nothing happens.
 */
package level.game.utils

import android.content.Context

import androidx.compose.runtime.State

import level.game.feature_mind.presentation.states.MeditationDetailsUiState
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext

fun showAutoDndPermissionDialogIfVisible(
    levelContext: LevelContext,
    meditationDetailsUiState: State<MeditationDetailsUiState>,
    meditationViewModel: MeditationViewModel,
    context: Context,
) {
    // The visibility flag is read from the state at call time, so each call reflects the latest UI
    // state.
    if (meditationDetailsUiState.value.isAutoDndDialogVisible) {
        levelContext.toggleAutoDndPermissionDialog(
            true,
            DismissAutoDndAndOpenSettings(levelContext, meditationViewModel, context),
            DismissAutoDndAction(meditationViewModel, levelContext),
        )
    }
}

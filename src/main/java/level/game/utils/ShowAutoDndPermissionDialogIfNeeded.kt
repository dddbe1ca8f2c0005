/*
 * Opens the Auto-DND permission dialog through LevelContext when the series screen state sets its
 * flag. Two callbacks are passed in. Each one sends DismissAutoDndDialog with the checkbox value
 * read at click time and hides the dialog. Only the first callback also opens the system Do Not
 * Disturb access settings.
 */
package level.game.utils

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.runtime.State
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_body.presentation.states.WorkoutSeriesScreenState
import level.game.feature_mind.presentation.states.MeditationScreenEvents
import level.game.feature_mind.presentation.viewmodels.MeditationViewModel
import level.game.level_core.components.LevelContext

/** Show the Auto-DND permission dialog when the series screen state asks for it. */
suspend fun showAutoDndPermissionDialogIfNeeded(
    levelContext: LevelContext,
    seriesWorkoutScreenState: State<WorkoutSeriesScreenState>,
    bodySectionViewModel: BodySectionViewModel,
    context: Context,
    meditationViewModel: MeditationViewModel
) {
    // When the flag is false, nothing is shown, and the dialog is not hidden here either.
    if (seriesWorkoutScreenState.value.isAutoDndDialogVisible) {
        levelContext.toggleAutoDndPermissionDialog(true, {
            levelContext.toggleAutoDndPermissionDialog(false)
            bodySectionViewModel.onEvent(BodySectionEvents.DismissAutoDndDialog(levelContext.autoDndCheckBoxState.value))
            // FLAG_ACTIVITY_NEW_TASK lets the activity start from a Context that may not be an
            // Activity.
            context.startActivity(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS).apply {
                this.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            })
        }, {
            // This callback reports first and hides second, the reverse of the first callback.
            bodySectionViewModel.onEvent(BodySectionEvents.DismissAutoDndDialog(levelContext.autoDndCheckBoxState.value))
            levelContext.toggleAutoDndPermissionDialog(false)
        })
    }
}

package level.game.feature_body.presentation.screens

import android.content.Context
import androidx.compose.runtime.State
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_body.presentation.states.SingleWorkoutScreenState
import level.game.level_core.components.LevelContext

/**
 * Shows the shared dialog only while the workout state asks for it. A false flag does nothing, so
 * this never hides the dialog.
 */
internal fun checkAutoDndPermission(
    levelContext: LevelContext,
    workoutDetailsState: State<SingleWorkoutScreenState>,
    viewModel: BodySectionViewModel,
    context: Context,
) {
    if (workoutDetailsState.value.isAutoDndDialogVisible) {
        // Grant and dismiss actions are rebuilt on each call, capturing this view model and
        // context.
        levelContext.toggleAutoDndPermissionDialog(
            true,
            AutoDndGrantAction(
                levelContext = levelContext,
                viewModel = viewModel,
                context = context,
            ),
            AutoDndDismissAction(viewModel, levelContext),
        )
    }
}

/*
 * Two ways of raising the auto-DND permission dialog through LevelContext, one driven by the
 * single-workout screen state and one by the workout-series state. Each does nothing unless its
 * state flags the dialog as visible. Otherwise it shows the dialog with two callbacks. Confirm
 * hides the dialog, records the dismissal and opens notification policy access settings. Dismiss
 * records the dismissal and then hides the dialog.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.runtime.State
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.feature_body.presentation.states.SingleWorkoutScreenState
import level.game.feature_body.presentation.states.WorkoutSeriesScreenState
import level.game.level_core.components.LevelContext

internal fun checkAutoDndPermission(
    levelContext: LevelContext,
    workoutDetailsState: State<SingleWorkoutScreenState>,
    viewModel: BodySectionViewModel,
    context: Context,
) {
    if (workoutDetailsState.value.isAutoDndDialogVisible) {
        // The callbacks are the AutoDndGrantAction and AutoDndDismissAction classes, so their
        // order of steps applies here.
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

/**
 * Inline-lambda counterpart of checkAutoDndPermission for the series screen; being suspend, it
 * must be called from a coroutine.
 */
internal suspend fun autoDndPermissionCheck(
    levelContext: LevelContext,
    seriesWorkoutScreenStateDelegate: State<WorkoutSeriesScreenState>,
    viewModel: BodySectionViewModel,
    context: Context
) {
    // The early return leaves the dialog untouched when the series state does not ask for it.
    if (seriesWorkoutScreenStateDelegate.value.isAutoDndDialogVisible.not()) return
    levelContext.toggleAutoDndPermissionDialog(
        show = true,
        onConfirmation = {
            levelContext.toggleAutoDndPermissionDialog(
                show = false
            )
            viewModel.onEvent(
                BodySectionEvents.DismissAutoDndDialog(
                    levelContext.autoDndCheckBoxState.value
                )
            )
            context.startActivity(
                Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            )
        },
        onDismiss = {
            viewModel.onEvent(
                BodySectionEvents.DismissAutoDndDialog(
                    neverShowAgain = levelContext.autoDndCheckBoxState.value
                )
            )
            levelContext.toggleAutoDndPermissionDialog(
                show = false
            )
        }
    )
}

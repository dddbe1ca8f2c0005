/*
 * A composable function object that asks the user to confirm leaving a meditation. Dismissing runs
 * the cancel action, which fires the stored cancel callback and clears the dialog with nulls.
 * Confirming runs the stored confirm callback and hides the dialog through the defaulted toggle.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import level.game.level_core.components.LevelContext
import level.game.level_resources.R
import level.game.ui.dialogs.CustomDialog

internal class MeditationSkipDialog(
        private val levelTypography: Typography,
        private val levelContext: LevelContext,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // With cancellable set to true, the dialog can also be dismissed outside the two buttons;
        // that path goes through dismissAction.
        CustomDialog(
                dismissAction = MeditationDialogCancelAction(levelContext = levelContext),
                confirmAction = MeditationDialogConfirmAction(levelContext = levelContext),
                headerText = stringResource(R.string.sure_to_leave_text),
                bodyText = stringResource(R.string.meditation_skipping_dialog),
                confirmText = "Continue",
                cancellable = true,
                cancelText = "Play later",
                typography = levelTypography,
        )
    }
}

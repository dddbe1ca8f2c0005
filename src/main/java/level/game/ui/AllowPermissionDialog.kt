/*
 * Shows the reminder-permission dialog with fixed English strings and ties both buttons to
 * LevelContext. The context supplies the pending cancel and confirm actions and the toggle that
 * each button calls after running its action.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.CustomDialog

@Stable
internal class AllowPermissionDialog(
    private val levelTypography: Typography,
    private val levelContext: LevelContext
) {

    @Composable
    operator fun invoke() {
        // Each lambda runs its stored action only when one is set, through the safe call, then
        // passes showDialogValue = false to the toggle, so the two buttons differ only in which
        // action runs first.
        CustomDialog(
            onCancel = {
                levelContext.currentDialogCancelAction?.invoke()
                levelContext.toggleCannotAccessContentDialog(showDialogValue = false)
            },
            onConfirm = {
                levelContext.currentDialogConfirmAction?.invoke()
                levelContext.toggleCannotAccessContentDialog(showDialogValue = false)
            },
            confirmText = "Allow",
            text = "We need permission to send you reminders to help you stay awesome \uD83D\uDE0E",
            firstButtonText = "Allow",
            shouldShowFirstButton = true,
            secondButtonText = "Cancel",
            typography = levelTypography,
        )
    }
}

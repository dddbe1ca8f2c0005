/*
 * Builds the reminder permission request dialog from fixed texts. It passes CustomDialog a confirm
 * action and a dismiss action, and both read their callbacks from the given LevelContext.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.CustomDialog

@Composable
internal fun ReminderPermissionDialog(
    levelTypography: Typography,
    levelContext: LevelContext
) {
    // No emoji is passed, so CustomDialog's default applies; confirmButtonInError is true here as
    // in the other dialogs.
    CustomDialog(
        dismissButtonClickAction = ReminderPermissionDismissAction(levelContext),
        confirmButtonClickAction = ReminderPermissionConfirmAction(levelContext),
        titleText = "Allow Permission",
        description = "We need permission to send you reminders to help you stay awesome \uD83D\uDE0E",
        confirmButtonText = "Allow",
        confirmButtonInError = true,
        dismissButtonText = "Cancel",
        typography = levelTypography
    )
}

/*
 * Builds the diary delete confirmation dialog by passing CustomDialog a shocked emoji, fixed texts
 * and two action objects bound to the same LevelContext.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.CustomDialog
import level.game.ui.dialogs.DialogEmoji

@Composable
internal fun DiaryDeleteDialog(
    levelTypography: Typography,
    levelContext: LevelContext
) {
    // Both button actions read their callbacks from levelContext when clicked, not when this
    // composes, so they run whatever callbacks are stored at click time.
    CustomDialog(
        emoji = DialogEmoji.SHOCKED,
        dismissButtonClickAction = DiaryDeleteDismissAction(levelContext),
        confirmButtonClickAction = DiaryDeleteConfirmAction(levelContext),
        titleText = "Sure you want to delete this journal entry?",
        description = "This cannot be undone!",
        confirmButtonText = "Delete",
        confirmButtonInError = true,
        dismissButtonText = "Go Back",
        typography = levelTypography
    )
}

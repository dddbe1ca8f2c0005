/*
 * Builds the unsaved-journal warning dialog. The title comes from a string resource and the other
 * texts are fixed, and both buttons get action objects bound to the given LevelContext.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import level.game.level_core.components.LevelContext
import level.game.level_resources.R
import level.game.ui.dialogs.CustomDialog
import level.game.ui.dialogs.DialogEmoji

@Composable
internal fun DiaryIncompleteDialog(
    levelTypography: Typography,
    levelContext: LevelContext
) {
    // stringResource resolves during composition, so the title follows the current configuration's
    // locale.
    val message = stringResource(R.string.sure_to_leave_text)
    // The Stay button runs DiaryIncompleteConfirmAction and the Exit button runs
    // DiaryIncompleteCancelAction; the \n in the description forces a line break.
    CustomDialog(
        emoji = DialogEmoji.SHOCKED,
        dismissButtonClickAction = DiaryIncompleteCancelAction(levelContext),
        confirmButtonClickAction = DiaryIncompleteConfirmAction(levelContext),
        titleText = message,
        description = "Oops! It seems like you haven't \nsaved your journal.",
        confirmButtonText = "Stay",
        confirmButtonInError = true,
        dismissButtonText = "Exit",
        typography = levelTypography
    )
}

/*
 * Shows a non-cancelable dialog whose title and body come from string resources, with fixed
 * "Continue" and "Skip" labels. Both buttons run LevelContext's stored action for that button, if
 * set, and then call its skipping-dialog toggle with false.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable
import androidx.compose.ui.res.stringResource

import level.game.level_core.components.LevelContext
import level.game.level_resources.R
import level.game.ui.dialogs.CustomDialog

@Stable
internal class SkipDfadDialog(
    private val levelTypography: Typography,
    private val levelContext: LevelContext
) {

    @Composable
    operator fun invoke() {
        // stringResource is composable, so both texts are looked up each time invoke composes and
        // follow the current configuration. Cancel passes null, null and false positionally, while
        // confirm names only showDialogValue = false.
        CustomDialog(
            cancelable = false,
            onCancel = {
                levelContext.currentDialogCancelAction?.invoke()
                levelContext.toggleSkippingDfadDialog(
                    null,
                    null,
                    false,
                )
            },
            onConfirm = {
                levelContext.currentDialogConfirmAction?.invoke()
                levelContext.toggleSkippingDfadDialog(
                    showDialogValue = false,
                )
            },
            confirmText = stringResource(id = R.string.sure_to_leave_text),
            text = stringResource(id = R.string.dfad_skipping_dialog),
            firstButtonText = "Continue",
            secondButtonText = "Skip",
            shouldShowFirstButton = true,
            typography = levelTypography,
        )
    }
}

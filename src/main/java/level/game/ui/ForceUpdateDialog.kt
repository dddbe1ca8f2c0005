/*
 * Shows a non-cancelable update prompt whose button callbacks come from LevelContext's stored
 * actions and its force-update toggle.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Stable

import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.CustomDialog

@Stable
internal class ForceUpdateDialog(
    private val levelTypography: Typography,
    private val levelContext: LevelContext
) {
    @Composable
    operator fun invoke() {
        // The cancel path runs the stored cancel action and then passes null, null and false
        // positionally. The confirm path names only shouldShow = false, so the toggle's other
        // parameters keep their defaults.
        CustomDialog(
            cancelable = false,
            onCancel = {
                levelContext.currentDialogCancelAction?.invoke()
                levelContext.toggleForceUpdateDialog(null, null, false)
            },
            onConfirm = {
                levelContext.currentDialogConfirmAction?.invoke()
                levelContext.toggleForceUpdateDialog(shouldShow = false)
            },
            confirmText = "Important!",
            text = "We\u2019ve got super exciting features waiting for you with this update. Please update your app for a brand new experience.",
            firstButtonText = "Update",
            shouldShowFirstButton = false,
            secondButtonText = "Exit",
            typography = levelTypography
        )
    }
}

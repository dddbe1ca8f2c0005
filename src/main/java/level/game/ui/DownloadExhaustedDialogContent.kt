/*
 * Composable content that renders the download-limit dialog through CustomDialog. Cancel goes to
 * DownloadExhaustedCancelAction and confirm goes to DownloadAvailablePremiumConfirmAction, and
 * both share this LevelContext. Each action runs the matching callback stored on the context and
 * then hides the dialog. Whatever the buttons do beyond closing therefore depends on the callbacks
 * placed on the context before this content is shown.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.CustomDialog

internal class DownloadExhaustedDialogContent(
    private val levelTypography: Typography,
    private val levelContext: LevelContext,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // A new pair of action objects is built on every recomposition; they hold only the
        // context, so no state is lost.
        CustomDialog(
            onCancel = DownloadExhaustedCancelAction(
                levelContext = levelContext,
            ),
            onConfirm = DownloadAvailablePremiumConfirmAction(
                levelContext = levelContext,
            ),
            title = "Buy Premium to \naccess the content.",
            content = "You can download only 500 activities with your current monthly plan. Upgrade to yearly premium plan for Unlimited Downloads.",
            confirmText = "Upgrade to premium",
            canGoBack = true,
            cancelText = "Cancel",
            levelTypography = levelTypography,
        )
    }
}

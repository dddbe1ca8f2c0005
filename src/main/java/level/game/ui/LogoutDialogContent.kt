/*
 * Composable content that renders the logout confirmation through CustomDialog, taking the title
 * from a string resource and using literal text for the rest. Log Out is routed to
 * LogoutConfirmAction and Stay Logged In to LogoutCancelAction. Each of them runs the matching
 * callback stored on the shared LevelContext before hiding the dialog, so the actual logout work
 * comes from that stored confirm callback.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import level.game.level_core.components.LevelContext
import level.game.level_resources.R
import level.game.ui.dialogs.CustomDialog

internal class LogoutDialogContent(
    private val levelTypography: Typography,
    private val levelContext: LevelContext,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CustomDialog(
            onCancel = LogoutCancelAction(
                levelContext = levelContext,
            ),
            onConfirm = LogoutConfirmAction(
                levelContext = levelContext,
            ),
            title = stringResource(R.string.sure_to_leave_text),
            content = "Logging out will delete today\u2019s progress and downloaded sessions.",
            confirmText = "Log Out",
            canGoBack = true,
            cancelText = "Stay Logged In",
            levelTypography = levelTypography,
        )
    }
}

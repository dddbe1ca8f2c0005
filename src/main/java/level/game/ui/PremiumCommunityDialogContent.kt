/*
 * Composable content for the dialog shown when a community feature needs premium, rendered through
 * CustomDialog. Get Premium is routed to PremiumCommunityConfirmAction and Go Back to
 * PremiumCommunityCancelAction. Both run the matching callback stored on the shared LevelContext
 * and then hide the dialog.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.level_core.components.LevelContext
import level.game.ui.dialogs.CustomDialog

internal class PremiumCommunityDialogContent(
    private val levelTypography: Typography,
    private val levelContext: LevelContext,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CustomDialog(
            onCancel = PremiumCommunityCancelAction(
                levelContext = levelContext,
            ),
            onConfirm = PremiumCommunityConfirmAction(
                levelContext = levelContext,
            ),
            title = "",
            content = "This feature is only available for Level SuperMind premium",
            confirmText = "Get Premium",
            canGoBack = true,
            cancelText = "Go Back",
            levelTypography = levelTypography,
        )
    }
}

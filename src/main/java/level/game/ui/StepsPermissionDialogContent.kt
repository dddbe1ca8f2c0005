/*
 * Composable content for the steps permission dialog, rendered through CustomDialog. Allow is
 * routed to AllowStepsPermissionAction and Cancel to DenyStepsPermissionAction. Both actions share
 * the same EventHelper and LevelContext, so each button first logs a click event tagged with its
 * label, the dialog name and the feature. It then runs the matching stored callback and hides the
 * dialog.
 */
package level.game.ui

import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import level.game.level_core.components.LevelContext
import level.game.level_core.data.EventHelper
import level.game.ui.dialogs.CustomDialog

internal class StepsPermissionDialogContent(
    private val levelTypography: Typography,
    private val eventHelper: EventHelper,
    private val levelContext: LevelContext,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CustomDialog(
            onCancel = DenyStepsPermissionAction(
                eventHelper = eventHelper,
                levelContext = levelContext,
            ),
            onConfirm = AllowStepsPermissionAction(
                eventHelper = eventHelper,
                levelContext = levelContext,
            ),
            title = "Allow Permissions",
            content = "We need permission to track your steps and give you some great insights",
            confirmText = "Allow",
            canGoBack = true,
            cancelText = "Cancel",
            levelTypography = levelTypography,
        )
    }
}

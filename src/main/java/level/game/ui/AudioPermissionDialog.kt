/*
 * A composable function object that shows the audio permission prompt. The deny button is wired to
 * the cancel action and the permission request to the confirm action, and both are bound to the
 * same LevelContext.
 */
package level.game.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import level.game.level_core.components.LevelContext
import level.game.level_resources.R
import level.game.ui.dialogs.AllowPermissionDialog

internal class AudioPermissionDialog(
        private val levelContext: LevelContext,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // New action objects are built on each recomposition; they hold only the context, so each
        // one reads the current callbacks when invoked.
        AllowPermissionDialog(
                permissionDenied = AudioPermissionCancelAction(levelContext = levelContext),
                requestPermissions = AudioPermissionConfirmAction(levelContext = levelContext),
                titleText = "Allow Permission",
                descriptionText = stringResource(R.string.affirmationAudioPermission),
        )
    }
}

/*
 * Confirm callback for the auto-DND permission dialog: hides the dialog, records the dismissal
 * with the checkbox value, then opens the system screen for notification policy access.
 */
package level.game.feature_body.presentation.screens

import android.content.Context
import android.content.Intent
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.level_core.components.LevelContext

internal class AutoDndGrantAction(
    val levelContext: LevelContext,
    val viewModel: BodySectionViewModel,
    val context: Context,
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleAutoDndPermissionDialog(false)

        viewModel.onEvent(
            BodySectionEvents.DismissAutoDndDialog(
                neverShowAgain = levelContext.autoDndCheckBoxState.value,
            ),
        )
        val intent =
            Intent(android.provider.Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS).apply {
                // NEW_TASK lets the settings screen start from a non-Activity context, where
                // Android otherwise throws.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        context.startActivity(intent)
    }
}

package level.game.utils

import android.content.Context
import android.content.Intent
import android.provider.Settings
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.level_core.components.LevelContext

/**
 * Confirm action for the auto-DND dialog. It hides the dialog, records the dismissal with the
 * checkbox value, then opens the system page for Do Not Disturb access.
 */
class OpenNotificationPolicyAction(
    private val levelContext: LevelContext,
    private val bodySectionViewModel: BodySectionViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        levelContext.toggleAutoDndPermissionDialog(false)
        bodySectionViewModel.onEvent(
            BodySectionEvents.DismissAutoDndDialog(
                levelContext.autoDndCheckBoxState.value
            )
        )

        context.startActivity(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS).apply {
            // The context may not be an Activity, and starting an activity from a non-Activity
            // context without this flag throws.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }
}

package level.game.utils

import android.content.Context
import android.content.Intent
import android.provider.Settings
import level.game.feature_body.presentation.BodySectionEvents
import level.game.feature_body.presentation.BodySectionViewModel
import level.game.level_core.components.LevelContext

/**
 * Opens the system page for Do Not Disturb access. Built as the confirm action of the auto-DND
 * dialog, it first hides the dialog and records the dismissal with the checkbox value; built from a
 * context alone it only opens that page.
 */
class OpenNotificationPolicyAction private constructor(
    private val context: Context,
    private val beforeOpening: () -> Unit,
) : () -> Unit {
    constructor(
        levelContext: LevelContext,
        bodySectionViewModel: BodySectionViewModel,
        context: Context
    ) : this(context, {
        levelContext.toggleAutoDndPermissionDialog(false)
        bodySectionViewModel.onEvent(
            BodySectionEvents.DismissAutoDndDialog(
                levelContext.autoDndCheckBoxState.value
            )
        )
    })

    /** Opens system settings so the user can grant "notification policy" access. */
    constructor(context: Context) : this(context, {})

    override fun invoke() {
        beforeOpening()
        context.startActivity(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS).apply {
            // The context may not be an Activity, and starting an activity from a non-Activity
            // context without this flag throws.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }
}

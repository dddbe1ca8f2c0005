package level.game.utils

import android.content.Context
import android.content.Intent
import android.provider.Settings

/** Opens system settings so the user can grant "notification policy" access. */
internal class OpenNotificationPolicyAction(
    private val context: Context,
) : () -> Unit {
    override fun invoke() {
        Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS).apply {
            // NEW_TASK is required because this context need not be an Activity, and starting an
            // activity from one without it throws.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(this)
        }
    }
}

/*
 * Opens the system screen where the user grants notification-policy access, which an app needs
 * before it can change do-not-disturb mode.
 */
package level.game.utils

import android.content.Context
import android.content.Intent
import android.provider.Settings

class OpenDndSettings(
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(
            Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS
        )
        // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is called from a Context that
        // is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}

/*
 * Do-not-disturb is read and switched here through the system NotificationManager. Switching takes
 * effect only after the user has granted notification policy access; navigateToSetting opens the
 * screen where that access is granted.
 */
package level.game.level_core.data

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.provider.Settings
import level.game.level_core.domain.DndModeChecker

/**
 * Do-not-disturb through the system NotificationManager; it changes the mode only once the user
 * has granted the app notification policy access.
 */
class AndroidDndModeEnabler(private val context: Context) : DndModeChecker {

    override val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

    /**
     * Any filter other than INTERRUPTION_FILTER_ALL counts as silent, including priority-only,
     * alarms-only, total silence, and unknown.
     */
    override fun checkForAlreadySilent(): Boolean =
        notificationManager.currentInterruptionFilter != NotificationManager.INTERRUPTION_FILTER_ALL

    override fun turnOnSilentMode() {
        // Without policy access, setInterruptionFilter throws a SecurityException, so without the
        // permission both switches do nothing instead.
        if (isDndPermissionGiven()) notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_PRIORITY)
    }

    override fun turnOffSilentMode() {
        if (isDndPermissionGiven()) notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL)
    }

    override fun navigateToSetting() {
        // NEW_TASK is needed because the context may not be an Activity, and starting an activity
        // from a non-Activity context requires it.
        context.startActivity(Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun isDndPermissionGiven(): Boolean = notificationManager.isNotificationPolicyAccessGranted
}

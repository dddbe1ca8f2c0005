/*
 * Contract for checking and toggling silent mode through a NotificationManager, checking the DND
 * permission and opening settings.
 */
package level.game.level_core.domain

import android.app.NotificationManager

interface DndModeChecker {
    val notificationManager: NotificationManager
    fun checkForAlreadySilent(): Boolean
    fun turnOffSilentMode()
    fun turnOnSilentMode()
    fun navigateToSetting()
    fun isDndPermissionGiven(): Boolean
}

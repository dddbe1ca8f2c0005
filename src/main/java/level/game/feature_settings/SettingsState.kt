/*
 * Holds the two notification switches; both show as on until real values are loaded.
 */
package level.game.feature_settings

data class SettingsState(
    val isEmailNotificationEnabled: Boolean = true,
    val isDeviceNotificationEnabled: Boolean = true
)

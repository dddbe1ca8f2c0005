/*
 * Carries a notification id and three activity flags; each field defaults to empty or false.
 */
package level.game.level_core.components

data class CoachNotificationEngineData(
    val notificationId: String = "",
    val activityStart: Boolean = false,
    val activityFinished: Boolean = false,
    val activitySkipped: Boolean = false
)

/*
 * Holds the image URL and display name used for a coach notification.
 */
package level.game.level_core.components

data class CoachNotification(
    val coachImageUrl: String,
    val coachName: String,
)

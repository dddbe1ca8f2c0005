/*
 * Immutable state for a group meditation: room ID, written text and a started flag.
 */
package level.game.feature_group_meditation.presentation

data class GroupMeditationState(
    val roomId: String = "",
    val writtenText: String = "",
    val hasMeditationStarted: Boolean = false
)

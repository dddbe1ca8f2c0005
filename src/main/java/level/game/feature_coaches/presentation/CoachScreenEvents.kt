/*
 * Closed set of coach screen actions: loading the coach list or one coach's details, editing
 * search text, and leaving the details view.
 */
package level.game.feature_coaches.presentation

sealed interface CoachScreenEvents {
    data class LoadCoachDetails(val coachId: String) : CoachScreenEvents
    data class OnSearchTextChanged(val text: String) : CoachScreenEvents
    data class BackPressedFromCoachDetails(val isNotificationScheduled: (Boolean) -> Unit) : CoachScreenEvents
    data object LoadCoachList: CoachScreenEvents
}

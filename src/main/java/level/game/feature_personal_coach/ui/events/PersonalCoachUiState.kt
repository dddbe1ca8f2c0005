/*
 * Holds the coach chat screen state: the typing flag, the draft text, the NPS card's visibility
 * and the chosen rating.
 */
package level.game.feature_personal_coach.ui.events

data class PersonalCoachUiState(
    val isWriting: Boolean = false,
    val isNpsGiven: Boolean = false,
    val currentWrittenMessage: String = "",
    val isNpsCardVisible: Boolean = false,
    val selectedNpsRating: Int = 0,
)

/*
 * Reads the described activity's coach id and name from journey state and passes both to
 * navigateToCoach. A missing name becomes an empty string.
 */
package level.game.feature_journey.presentation

class NavigateToCoachAction(
    private val navigateToCoach: (String, String) -> Unit,
    private val state: JourneyState
) : () -> Unit {
    override fun invoke() {
        val coachId = state.descActivity?.coachId.toString()
        val coachName = state.descActivity?.coachName ?: ""
        navigateToCoach(coachId, coachName)
    }
}

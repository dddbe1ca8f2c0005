/*
 * Resets the stored journey, then navigates home using the goal of the selected onboarding answer
 * instead of the journey id. The state is held from construction and read only when invoke runs.
 */
package level.game.utils.old_user_onboarding

import level.game.event.HomeScreenEvents
import level.game.event.HomeScreenState

private class ResetJourneyAndSaveSelectedGoal : Function0<Unit> {
    private val onEvent: (HomeScreenEvents) -> Unit

    private val journeyId: String

    private val navigateToHome: (String) -> Unit

    private val state: HomeScreenState

    constructor(
        onEvent: (HomeScreenEvents) -> Unit,
        journeyId: String,
        navigateToHome: (String) -> Unit,
        state: HomeScreenState,
    ) : super() {
        this.onEvent = onEvent
        this.journeyId = journeyId
        this.navigateToHome = navigateToHome
        this.state = state
    }

    override fun invoke() {
        onEvent.invoke(HomeScreenEvents.ResetJourney(journeyId))

        // Only the first question's answers are read, and the first one marked selected wins. If
        // no answer is selected or its goalId is null, "0" is passed; a selected answer with
        // goalId 12 yields "12".
        val selectedAnswer = state.onboardingQuestions[0]
            .answers
            .firstOrNull { it.isSelected }

        navigateToHome.invoke(selectedAnswer?.goalId?.toString() ?: "0")
    }
}

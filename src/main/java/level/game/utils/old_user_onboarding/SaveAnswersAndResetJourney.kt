/*
 * Builds a callback that asks for the onboarding answers to be saved and hands that event a
 * ResetJourneyAndNavigate for the same journey and navigation target. Invoking it only sends
 * SaveOnboardingAnswers; the reset and navigation happen only if whatever handles that event
 * invokes the nested callback.
 */
package level.game.utils.old_user_onboarding

import level.game.event.HomeScreenEvents

private class SaveAnswersAndResetJourney : Function0<Unit> {
    private val onEvent: (HomeScreenEvents) -> Unit

    private val journeyId: String

    private val navigateToHome: (String) -> Unit

    constructor(
        onEvent: (HomeScreenEvents) -> Unit,
        journeyId: String,
        navigateToHome: (String) -> Unit,
    ) : super() {
        this.onEvent = onEvent
        this.journeyId = journeyId
        this.navigateToHome = navigateToHome
    }

    override fun invoke() {
        onEvent.invoke(
            HomeScreenEvents.SaveOnboardingAnswers(
                ResetJourneyAndNavigate(onEvent, journeyId, navigateToHome),
            ),
        )
    }
}

/*
 * Bundles an event sink, a journey id and a navigation callback so that a later no-argument call
 * can reset that journey and then move on. On invoke it first sends ResetJourney with the stored
 * id, and only then passes the same id to navigateToHome.
 */
package level.game.utils.old_user_onboarding

import level.game.event.HomeScreenEvents

internal class ResetJourneyAndNavigate : Function0<Unit> {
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
        onEvent.invoke(HomeScreenEvents.ResetJourney(journeyId))
        navigateToHome.invoke(journeyId)
    }
}

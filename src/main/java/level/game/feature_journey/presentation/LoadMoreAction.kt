package level.game.feature_journey.presentation

import level.game.feature_journey.events.JourneyEvent

/**
 * Sends a load-more event for the given journey.
 */
internal class LoadMoreAction(
    private val onEvent: (JourneyEvent) -> Unit,
    private val journeyId: String
) : Function0<Unit> {
    
    override fun invoke() {
        // Each call sends a new event, so repeated calls each request another load.
        onEvent(JourneyEvent.LoadMore(journeyId, true))
    }
}

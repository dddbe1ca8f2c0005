/*
 * Event handler that accepts any JourneyEvent and discards it unchanged.
 */
package level.game.feature_journey.presentation

import level.game.feature_journey.events.JourneyEvent

private object IgnoreJourneyEvent : (JourneyEvent) -> Unit {
    override fun invoke(event: JourneyEvent) = Unit
}

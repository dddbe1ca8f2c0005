/*
 * A callback object that accepts a JourneyEvent and discards it without acting.
 */
package level.game.feature_journey.presentation

import level.game.feature_journey.events.JourneyEvent

object SeriesCheckPointEventIgnored: (JourneyEvent) -> Unit {

    override fun invoke(
        event: JourneyEvent
    ) {

    }

}

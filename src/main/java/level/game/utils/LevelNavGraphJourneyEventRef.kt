/*
 * Forwards each JourneyEvent to the onEvent method of the view model given at construction.
 */
package level.game.utils

import level.game.feature_journey.events.JourneyEvent
import level.game.feature_journey.presentation.JourneyViewModel

internal class LevelNavGraphJourneyEventRef(
    private val receiver: JourneyViewModel,
) : (JourneyEvent) -> Unit by receiver::onEvent

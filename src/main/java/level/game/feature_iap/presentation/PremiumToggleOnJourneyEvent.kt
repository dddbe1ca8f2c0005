/*
 * Adapts a no-argument toggle to a JourneyEvent callback; every call ignores the event and just
 * toggles.
 */
package level.game.feature_iap.presentation

import level.game.feature_journey.events.JourneyEvent

class PremiumToggleOnJourneyEvent(
    private val togglePremiumSheetVisibility: () -> Unit,
) : (JourneyEvent) -> Unit {
    override fun invoke(event: JourneyEvent) {
        togglePremiumSheetVisibility()
    }
}

/*
 * A click handler that logs a "Tell me more" button event for the upsell bottom sheet, and only
 * then navigates to the upsell page.
 */
package level.game.ui

import level.game.level_core.data.EventHelper

private class UpsellPremiumSheetTellMoreClick(
    private val eventHelper: EventHelper,
    private val navigateToUpsellPage: () -> Unit
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Tell me more", "Upsell Bottom Sheet")
        navigateToUpsellPage()
    }
}

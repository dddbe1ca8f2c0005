/*
 * A click handler that logs an "Upgrade plan" button event from the upsell bottom sheet before
 * starting the billing flow callback.
 */
package level.game.ui

import level.game.level_core.data.EventHelper

private class UpsellPremiumSheetUpgradeClick(
    private val eventHelper: EventHelper,
    private val launchUpsellBillingFlow: () -> Unit
) : () -> Unit {
    override fun invoke() {
        eventHelper.buttonClickedEvent("Upgrade plan", "Upsell Bottom Sheet")
        launchUpsellBillingFlow()
    }
}
